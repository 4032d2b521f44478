/*
 * Permanently removes a vault item. It first deletes the item's row from the vault database's file
 * table, under the media type that matches its subclass, and then deletes the file at its
 * vaultPath from storage.
 */
package app.vault.usecase

import app.converter.MediaType
import app.media.VaultFilesystem
import com.garlano.calculatorvault.domain.vault.VaultItem
import com.garlano.calculatorvault.domain.vault.VaultAudio
import com.garlano.calculatorvault.domain.vault.VaultDocument
import com.garlano.calculatorvault.domain.vault.VaultImage
import com.garlano.calculatorvault.domain.vault.VaultVideo
import vault.data.ContentVault
import vault.data.VaultDataSourceImpl

class VaultItemDeleter(
    private val vaultDataSource: ContentVault,
    private val filesystemDataSource: VaultFilesystem,
) {
    suspend fun delete(item: VaultItem) {
        // The cast requires the injected ContentVault to be a VaultDataSourceImpl. Any other
        // implementation fails here with ClassCastException before anything is deleted.
        val vaultFileDao = (vaultDataSource as VaultDataSourceImpl).database.files
        when (item) {
            is VaultAudio -> vaultFileDao.deleteFile(item.id, MediaType.AUDIO)
            is VaultDocument -> vaultFileDao.deleteFile(item.id, MediaType.OTHER)
            is VaultImage -> vaultFileDao.deleteFile(item.id, MediaType.IMAGE)
            is VaultVideo -> vaultFileDao.deleteFile(item.id, MediaType.VIDEO)
        }

        filesystemDataSource.deleteFile(item.vaultPath)
    }
}
