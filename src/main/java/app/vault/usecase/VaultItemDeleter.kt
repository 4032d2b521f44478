package app.vault.usecase

import app.converter.MediaType
import app.media.VaultFilesystem
import app.vault3.VaultItem
import com.garlano.calculatorvault.domain.vault.VaultAudio
import com.garlano.calculatorvault.domain.vault.VaultDocument
import com.garlano.calculatorvault.domain.vault.VaultImage
import com.garlano.calculatorvault.domain.vault.VaultVideo
import db.VaultDatabase
import vault.data.ContentVault
import vault.data.VaultDataSourceImpl

class VaultItemDeleter(
    private val vaultDataSource: ContentVault,
    private val filesystemDataSource: VaultFilesystem,
) {
    suspend fun delete(item: VaultItem) {
        // The casts require the ContentVault to be a VaultDataSourceImpl whose database is a
        // VaultDatabase; any other implementation throws ClassCastException.
        val vaultFileDao = ((vaultDataSource as VaultDataSourceImpl).database as VaultDatabase).vaultFileDao
        when (item) {
            is VaultAudio -> vaultFileDao.delete(item.id, MediaType.AUDIO)
            is VaultDocument -> vaultFileDao.delete(item.id, MediaType.OTHER)
            is VaultImage -> vaultFileDao.delete(item.id, MediaType.IMAGE)
            is VaultVideo -> vaultFileDao.delete(item.id, MediaType.VIDEO)
        }

        // The database row is removed first, so if that delete throws, the vault file stays on
        // disk.
        filesystemDataSource.deleteFile(item.vaultPath)
    }
}
