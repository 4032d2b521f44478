package app.audios

import app.converter.MediaType
import datasource.SortOrders
import db.FileStore
import documents.list.emptyMessage
import documents.list.items
import documents.list.loading
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import ui.hide
import ui.show
import vault.data.VaultDataSourceImpl

/** Reads the vault's audio files and shows them (or the empty message) on the main thread. */
internal suspend fun CoroutineScope.loadAudioFiles(presenter: AudiosPresenter) {
    val files = ((presenter.dataSource as VaultDataSourceImpl).database as FileStore).fileDao
        .query(MediaType.AUDIO, SortOrders.DEFAULT).fetch()
    withContext(presenter.schedulerProvider.main) {
        // A result that arrives after the screen is gone is dropped.
        val fragment = presenter.view as? AudiosFragment ?: return@withContext
        fragment.binding?.let {
            if (files.isEmpty()) {
                it.loading.hide(); it.emptyMessage.show(); it.items.hide()
            } else {
                fragment.adapter!!.submitList(files)
                it.loading.hide(); it.emptyMessage.hide(); it.items.show()
            }
        }
    }
}
