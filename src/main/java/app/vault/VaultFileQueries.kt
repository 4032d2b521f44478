package app.vault

import app.converter.MediaType
import app.database.BaseQuery
import java.util.concurrent.CopyOnWriteArrayList
import vault.data.VaultItemFactory

class VaultFileQueries(
    val database: VaultQueries,
    val driver: el.k_2
) : dl.f_2(driver) {

    /**
     * Queries register here to be re-run when a statement notifies them; copy-on-write lets
     * notification iterate while queries are added or removed.
     */
    val fileListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    val folderListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    val filesInFolderListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    val vaultFoldersListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    val sizeListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    val countListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    val allFilesListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    val unusedListeners = CopyOnWriteArrayList<BaseQuery<*>>()

    fun insertFile(
        name: String,
        category: MediaType,
        importedTimestamp: Long,
        vaultPath: String,
        originalPath: String,
        folderId: Long,
        fromContentProvider: Boolean
    ) {
        // The numeric identifier keys this statement; the notification call below reuses the same
        // number.
        driver.c(
            744464334,
            """
                |INSERT INTO vaultFiles(name, category, imported_timestamp, vault_path, original_path, folderId, from_content_provider)
                |VALUES (?, ?, ?, ?, ?, ?, ?)
                """.trimMargin(),
            InsertFileBinder(name, this, category, importedTimestamp, vaultPath, originalPath, folderId, fromContentProvider)
        )

        // Notifies only after the insert has run, so refreshed queries see the new row.
        a(744464334, FileQueryNotifier(this, 0))
    }

    fun createFileQuery(category: MediaType, factory: VaultItemFactory) =
        FilesAllQuery(this, category, VaultFileMapper(factory, this, 0))

    /**
     * Removes a row only when both id and category match; a matching id under another category
     * stays.
     */
    fun deleteFile(id: Long, category: MediaType) {
        driver.c(
            761300093, """
                |DELETE FROM vaultFiles
                |WHERE id = ? AND category = ?
                """.trimMargin(), DeleteFileBinder(id, this, category)
        )

        // Notifies after the delete so listening queries drop the removed row.
        a(761300093, FileQueryNotifier(this, 1))
    }
}
