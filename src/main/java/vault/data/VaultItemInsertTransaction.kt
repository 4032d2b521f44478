/*
 * Adds one file row to a folder inside a transaction, but only when FolderOrNoteQuery reports that
 * entryId exists. It returns whether a row was written. kind chooses the stored media category
 * using the same numbering as VaultItemFactory: 0 audio, 1 other, 2 image, anything else video.
 */
package vault.data

import app.converter.MediaType
import app.database.TransactionScope
import app.vault.FolderOrNoteQuery
import app.vault.VaultQueries

class VaultItemInsertTransaction(
    private val database: VaultQueries,
    private val entryId: Long,
    private val filePath: String,
    private val fileSize: Long,
    private val displayName: String,
    private val mimeType: String,
    private val encrypted: Boolean,
    private val kind: Int,
) : Function1<TransactionScope, Boolean> {
    override fun invoke(p1: TransactionScope): Boolean {
        return runInTransaction(p1)
    }

    private fun runInTransaction(transactionScope: TransactionScope): Boolean {
        return transactionScope.run {
            val foldersQueries = database.folders
            // The existence check runs before the insert, so a missing folder yields false and
            // writes no file row.
            val folderExists = FolderOrNoteQuery(foldersQueries, entryId).executeAsOne() as Boolean
            if (folderExists) {
                // Example: kind 1 stores MediaType.OTHER, which VaultItemFactory.anyFactory later
                // reads back as a VaultDocument.
                val mediaType = when (kind) {
                    0 -> MediaType.AUDIO
                    1 -> MediaType.OTHER
                    2 -> MediaType.IMAGE
                    else -> MediaType.VIDEO
                }
                database.files.insertFile(
                    vaultPath = filePath,
                    category = mediaType,
                    importedTimestamp = fileSize,
                    name = displayName,
                    originalPath = mimeType,
                    folderId = entryId,
                    fromContentProvider = encrypted
                )
                true
            } else {
                false
            }
        }
    }
}
