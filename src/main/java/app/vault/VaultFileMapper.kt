/*
 * Turns one cursor row of vault files into an item through the given factory, reading eight
 * columns in order. Column 3 holds the category as text, which the database's type adapter decodes
 * to a MediaType. Column 7 becomes true only when it holds exactly 1, so 0 or 2 give false. A NULL
 * in any column throws NullPointerException.
 */
package app.vault

import app.converter.MediaType
import com.squareup.sqldelight.db.SqlCursor
import vault.data.VaultItemFactory

class VaultFileMapper(
    private val factory: VaultItemFactory,
    private val queries: VaultFileQueries,
    private val kind: Int
) : (SqlCursor) -> Any? {

    override fun invoke(cursor: SqlCursor): Any? {
        val row = cursor
        return factory(
            row.getLong(0)!!,
            row.getLong(1)!!,
            row.getString(2)!!,
            queries.database.executor.typeAdapter.decode(row.getString(3)!!) as MediaType,
            row.getLong(4)!!,
            row.getString(5)!!,
            row.getString(6)!!,
            row.getLong(7)!! == 1L
        )
    }
}
