/*
 * Moves a document-type file into the vault, records it as a vault row with encrypted set to
 * false, and logs an analytics event chosen by the MIME type prefix. A failed insert returns the
 * file to its original path and throws before anything is logged.
 */
package app.vault.media

import app.analytics.AnalyticsManager
import app.media.VaultFilesystem
import app.analytics.model.ContentType
import vault.data.ContentVault
import java.io.File

class DocumentFileHandler(
    val vaultFilesystem: VaultFilesystem,
    val vaultContentDataSource: ContentVault,
    val analyticsManager: AnalyticsManager,
) {
    suspend fun handleDocument(
        originalFilePath: String,
        displayName: String,
        mimeType: String,
        folderId: Long,
    ) {
        val filePath = vaultFilesystem.moveToVault(originalFilePath)
        val inserted = vaultContentDataSource.insertFile(
            folderId = folderId,
            displayName = displayName,
            createdDate = System.currentTimeMillis(),
            filePath = filePath,
            originalFilePath = originalFilePath,
            encrypted = false,
        )
        if (!inserted) {
            vaultFilesystem.moveFile(File(filePath), File(originalFilePath), false)
            throw RuntimeException("folderId $folderId doesn't exist")
        }
        when {
            mimeType.startsWith("application/") -> {
                analyticsManager.logAddedFile(ContentType.APPLICATION)
            }

            mimeType.startsWith("text/") -> {
                analyticsManager.logAddedFile(ContentType.TEXT)
            }
        }
    }
}
