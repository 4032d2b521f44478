package database

import com.squareup.sqldelight.TransactionWithoutReturn
import vault.data.DefaultFolderNames
import vault.data.VaultDataSourceImpl

/** Creates the four default folders (images, audios, videos, documents) in one transaction. */
class CreateDefaultFoldersTransaction(
    private val dataSource: VaultDataSourceImpl,
    private val folderNames: DefaultFolderNames,
    private val timestamp: Long,
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(scope: TransactionWithoutReturn) {
        val folders = dataSource.database.folders
        folders.insertFolder(timestamp, folderNames.images)
        folders.insertFolder(timestamp, folderNames.audios)
        folders.insertFolder(timestamp, folderNames.videos)
        folders.insertFolder(timestamp, folderNames.documents)
    }
}
