/*
 * Binds a file delete's two parameters: the id first, then the category encoded to text by the
 * vault file type adapter, the same encoding inserts store.
 */
package app.vault

import app.converter.MediaType
import com.squareup.sqldelight.db.SqlPreparedStatement

/** Binds the id and category of DELETE FROM vaultFiles. */
class DeleteFileBinder(
    private val id: Long,
    private val queries: VaultFileQueries,
    private val category: MediaType,
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, id)
        statement.bindString(2, queries.database.executor.typeAdapter.encode(category))
    }
}
