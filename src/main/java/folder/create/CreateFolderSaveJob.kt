/*
 * Inserts a folder with the current time and the given name, then reads the new row id back with a
 * last_insert_rowid query on the same driver. It then switches to the main thread to hand that id
 * to the dialog.
 */
package folder.create

import com.squareup.sqldelight.Query
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vault.data.VaultDataSourceImpl

internal suspend fun CreateFolderPresenter.createFolderSaveJob(folderName: String) {
    val queries = (database.dataSource as VaultDataSourceImpl).database.folders
    queries.insertFolder(System.currentTimeMillis(), folderName)
    val folderId = Query(
        405986096,
        queries.selectLastInsertedRow,
        queries.driver,
        "vaultFolders.sq",
        "selectLastInsertedRow",
        "SELECT last_insert_rowid()",
    ) { cursor -> cursor.getLong(0)!! }.executeAsOne()
    // The fragment result and the dismissal are done on the main thread.
    withContext(Dispatchers.Main) {
        (requireView() as CreateFolderFragment).sendResult(folderId)
    }
}
