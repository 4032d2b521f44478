/*
 * Binds a file insert's parameters from the constructor's values and encodes the media type
 * through the same adapter that DeleteFileBinder uses.
 */
package app.vault

import app.converter.MediaType
import com.squareup.sqldelight.db.SqlPreparedStatement

/** Binds INSERT INTO vaultFiles's seven values in column order. */
class InsertFileBinder(
    private val name: String,
    private val queries: VaultFileQueries,
    private val category: MediaType,
    private val importedTimestamp: Long,
    private val vaultPath: String,
    private val originalPath: String,
    private val folderId: Long,
    private val fromContentProvider: Boolean,
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, name)
        // The category is written as the adapter's string, so deletes and reads that encode it the
        // same way match the row.
        statement.bindString(2, queries.database.executor.typeAdapter.encode(category))
        statement.bindLong(3, importedTimestamp)
        statement.bindString(4, vaultPath)
        statement.bindString(5, originalPath)
        statement.bindLong(6, folderId)
        // SQLite has no boolean column type, so the flag is stored as 1 or 0.
        statement.bindLong(7, if (fromContentProvider) 1L else 0L)
    }
}
