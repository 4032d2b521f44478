/*
 * Declares the suspend operations that the vault's storage offers: inserting images, audio and
 * other files into a folder with their original path and encryption flag, saving a contact group,
 * and listing or deleting a folder's files.
 */
package vault.data

import app.contact.model.ContactEntry
import com.garlano.calculatorvault.domain.vault.VaultItem

/** The vault's records of files, folders and contacts (VaultDataSourceImpl). */
interface ContentVault {
    suspend fun insertImage(displayName: String, createdDate: Long, filePath: String, originalFilePath: String, folderId: Long, isEncryptedExists: Boolean): Boolean
    suspend fun insertAudio(displayName: String, createdDate: Long, filePath: String, originalFilePath: String, folderId: Long, isEncryptedExists: Boolean): Boolean
    /**
     * Unlike the two inserts above, this one takes folderId first, so callers must keep the
     * argument order straight.
     */
    suspend fun insertFile(folderId: Long, displayName: String, createdDate: Long, filePath: String, originalFilePath: String, encrypted: Boolean): Boolean
    suspend fun insertContacts(name: String, relationship: String, timestamp: Long, contacts: List<ContactEntry>): Long
    suspend fun getFilesInFolder(folderId: Long): List<VaultItem>
    suspend fun deleteFilesInVault(folderId: Long)
}
