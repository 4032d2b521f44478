/*
 * Implements ContentVault over VaultQueries. Every file insert funnels into one private insert,
 * which runs a VaultItemInsertTransaction inside transactionWithResult; the inserts differ only by
 * an integer kind. Saving contacts and deleting a folder's files also run in transactions, while
 * the single-file and contact look-ups read outside any transaction, one of them by raw SQL on
 * vaultFiles.
 */
package vault.data

import app.contact.model.ContactEntry
import app.contact.model.VaultContactDetail
import app.vault.FileExistsQuery
import app.vault.VaultFileMapper
import app.vault.VaultQueries
import com.garlano.calculatorvault.domain.vault.VaultItem

/** ContentVault on the vault database; the one facade the screens reach the database through. */
class VaultDataSourceImpl(
    val database: VaultQueries,
    val folderNamesProvider: () -> Any?,
) : ContentVault {
    /**
     * Both properties return database itself, so callers using either name share the same queries.
     */
    val vaultQueries get() = database
    val vault get() = database

    /**
     * The Boolean that the transaction body returns is the insert's result. Callers differ only by
     * kind: audio 0, file 1, image and photo 2, video 3.
     */
    private fun insert(folderId: Long, filePath: String, createdDate: Long, displayName: String, originalFilePath: String, encrypted: Boolean, kind: Int) =
        database.transactionWithResult<Boolean>(bodyWithReturn = VaultItemInsertTransaction(database, folderId, filePath, createdDate, displayName, originalFilePath, encrypted, kind))

    override suspend fun insertAudio(displayName: String, createdDate: Long, filePath: String, originalFilePath: String, folderId: Long, isEncryptedExists: Boolean) =
        insert(folderId, filePath, createdDate, displayName, originalFilePath, isEncryptedExists, 0)

    override suspend fun insertFile(folderId: Long, displayName: String, createdDate: Long, filePath: String, originalFilePath: String, encrypted: Boolean) =
        insert(folderId, filePath, createdDate, displayName, originalFilePath, encrypted, 1)

    override suspend fun insertImage(displayName: String, createdDate: Long, filePath: String, originalFilePath: String, folderId: Long, isEncryptedExists: Boolean) =
        insert(folderId, filePath, createdDate, displayName, originalFilePath, isEncryptedExists, 2)

    /**
     * Passes the same kind 2 as insertImage but is not suspend, so it can be called outside a
     * coroutine.
     */
    fun insertPhoto(displayName: String, createdDate: Long, filePath: String, originalFilePath: String, folderId: Long, encrypted: Boolean) =
        insert(folderId, filePath, createdDate, displayName, originalFilePath, encrypted, 2)

    fun insertVideo(displayName: String, createdDate: Long, filePath: String, originalFilePath: String, folderId: Long, encrypted: Boolean) =
        insert(folderId, filePath, createdDate, displayName, originalFilePath, encrypted, 3)

    /**
     * Forwards to insertVideo, so its records get kind 3.
     */
    fun addEntry(displayName: String, createdDate: Long, filePath: String, originalFilePath: String, folderId: Long, encrypted: Boolean) =
        insertVideo(displayName, createdDate, filePath, originalFilePath, folderId, encrypted)

    override suspend fun insertContacts(name: String, relationship: String, timestamp: Long, contacts: List<ContactEntry>): Long =
        database.transactionWithResult<Long>(bodyWithReturn = InsertContactsTransaction(database, name, relationship, timestamp, contacts))

    /**
     * Maps rows with the same VaultFileMapper setup as getFileById, so both build their items the
     * same way.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getFilesInFolder(folderId: Long): List<VaultItem> =
        FileExistsQuery(database.files, folderId, VaultFileMapper(VaultItemFactory.anyFactory, database.files, 0), 1).executeAsList() as List<VaultItem>

    /**
     * The lambda runs with the transaction as its receiver, so its deletes commit or roll back
     * together.
     */
    override suspend fun deleteFilesInVault(folderId: Long) {
        database.transaction { VaultQueryLambda(database, folderId, 0)(this) }
    }

    /**
     * The id binds to the only placeholder, and use closes the cursor. Only the first row is
     * mapped, and the result is null when no row matches.
     */
    fun getFileById(id: Long): VaultItem? =
        database.files.driver.executeQuery(-1489329071, "SELECT * FROM vaultFiles\nWHERE id = ?", 1) { bindLong(1, id) }.use {
            if (it.next()) VaultFileMapper(VaultItemFactory.anyFactory, database.files, 0)(it) as VaultItem else null
        }

    fun getContactDetail(id: Long): VaultContactDetail? = VaultQueryLambda(database, id, 1)(Unit) as VaultContactDetail?
}
