/*
 * Fetches every video-type file from the vault database through the presenter's data source; it
 * suspends without switching threads, so the caller chooses the dispatcher.
 */
package app.vault.list

import app.converter.MediaType
import com.garlano.calculatorvault.domain.vault.VaultItem
import vault.data.VaultDataSourceImpl
import vault.data.VaultItemFactory
import vault.photos.PhotosListPresenter

class LoadVideosCoroutine(
    private val presenter: PhotosListPresenter
) {
    suspend fun load(): List<VaultItem> {
        val vaultDataSource = presenter.dataSource
        // A data source of any other implementation fails this cast.
        return (vaultDataSource as VaultDataSourceImpl).database.files.createFileQuery(
            MediaType.VIDEO,
            VaultItemFactory.anyFactory
        ).executeAsList() as List<VaultItem>
    }
}
