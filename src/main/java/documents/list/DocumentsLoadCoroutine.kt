/*
 * Loads the vault's documents: it reaches the file DAO through casts to VaultDataSourceImpl and
 * FileStore, queries the OTHER category in default order, and hands the rows to updateDocuments on
 * the main thread.
 */
package documents.list

import app.audios.AudiosPresenter
import datasource.SortOrders
import vault.data.VaultDataSourceImpl
import db.FileStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.FileCategory

internal suspend fun CoroutineScope.loadDocuments(presenter: AudiosPresenter) {
    ((presenter.dataSource as VaultDataSourceImpl).database as FileStore).fileDao
            .query(FileCategory.OTHER, SortOrders.DEFAULT).fetch().let {
                withContext(Dispatchers.Main) {
                    updateDocuments(it, presenter)
                }
            }
}
