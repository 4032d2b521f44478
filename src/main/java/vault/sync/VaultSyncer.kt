/*
 * Fetches a folder's file records first, because their vault paths are needed to delete each file
 * on disk. Only then does it remove the records from the vault.
 */
package vault.sync

import app.media.VaultFilesystem
import javax.inject.Inject
import vault.data.ContentVault

class VaultSyncer @Inject constructor(
    private val vaultDataSource: ContentVault,
    private val filesystemDataSource: VaultFilesystem
) {
    suspend fun deleteFilesInVault(folderId: Long) {
        val itemsToDelete = vaultDataSource.getFilesInFolder(folderId)
        itemsToDelete.forEach {
            filesystemDataSource.deleteFile(it.vaultPath)
        }
        vaultDataSource.deleteFilesInVault(folderId)
    }
}
