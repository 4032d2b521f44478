/*
 * Runs the insert, delete, move and lookup statements for vault files and holds the lists of
 * queries registered on file data. Each write calls driver.execute with its SQL and a binder. It
 * then passes the same identifier and a FileQueryNotifier to a: kind 0 after an insert, kind 1
 * after a delete or move. Read queries are built over this instance, and VaultFileMapper turns
 * their rows into items.
 */
package app.vault

import app.converter.MediaType
import app.database.BaseQuery
import app.db.driver.SqlDatabase
import database.TransacterBase
import java.util.concurrent.CopyOnWriteArrayList
import vault.data.VaultItemFactory

class VaultFileQueries(
    @JvmField val database: VaultQueries,
    @JvmField val driver: SqlDatabase
) : TransacterBase(driver) {

    /**
     * FolderFileListenersQuery reads seven of these lists. CopyOnWriteArrayList copies on each
     * change, so a list can be walked while queries register without a
     * ConcurrentModificationException.
     */
    @JvmField val fileListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    @JvmField val folderListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    @JvmField val filesInFolderListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    @JvmField val vaultFoldersListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    @JvmField val sizeListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    @JvmField val countListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    @JvmField val allFilesListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    @JvmField val unusedListeners = CopyOnWriteArrayList<BaseQuery<*>>()

    fun insertFile(
        name: String,
        category: MediaType,
        importedTimestamp: Long,
        vaultPath: String,
        originalPath: String,
        folderId: Long,
        fromContentProvider: Boolean
    ) {
        // trimMargin strips everything up to and including each line's |, so the driver gets a
        // plain two-line statement.
        driver.execute(
            744464334,
            """
                |INSERT INTO vaultFiles(name, category, imported_timestamp, vault_path, original_path, folderId, from_content_provider)
                |VALUES (?, ?, ?, ?, ?, ?, ?)
                """.trimMargin(),
            InsertFileBinder(name, this, category, importedTimestamp, vaultPath, originalPath, folderId, fromContentProvider)
        )

        a(744464334, FileQueryNotifier(this, 0))
    }

    /**
     * The query keeps this instance and the category, and its rows come back as whatever the
     * factory builds.
     */
    fun createFileQuery(category: MediaType, factory: VaultItemFactory) =
        FilesAllQuery(this, category, VaultFileMapper(factory, this, 0))

    /** The files of one category, each built as its own item class. */
    @Suppress("UNCHECKED_CAST")
    fun query(category: MediaType, order: datasource.SortOrders) =
        createFileQuery(category, VaultItemFactory.anyFactory) as BaseQuery<com.garlano.calculatorvault.domain.vault.VaultItem>

    fun deleteFile(id: Long, category: MediaType) {
        // Both id and category must match. A call with the right id but another category removes
        // no row and raises no error.
        driver.execute(
            761300093, """
                |DELETE FROM vaultFiles
                |WHERE id = ? AND category = ?
                """.trimMargin(), DeleteFileBinder(id, this, category)
        )

        a(761300093, FileQueryNotifier(this, 1))
    }

    fun existsById(id: Long) = FileExistsQuery(this, id, IdentityMapper.INSTANCE, 0)

    /** Moves a file to another folder: ?1 is the file id and ?2 the folder id, as BindLongPair binds them. */
    fun updateFolder(folderId: Long, fileId: Long) {
        // updateFolder(4, 9) builds BindLongPair(9, 4). That binds 9 to ?1 (id) and 4 to ?2
        // (folderId), so file 9 moves to folder 4.
        driver.execute(-1931556341, "UPDATE vaultFiles\nSET folderId = ?2\nWHERE id = ?1", BindLongPair(fileId, folderId))
        a(-1931556341, FileQueryNotifier(this, 1))
    }
}
