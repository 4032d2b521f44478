package app.vault.list

import app.converter.MediaType
import vault.data.VaultDataSourceImpl
import vault.data.VaultItemFactory
import vault.photos.PhotosListPresenter

class LoadVideosCoroutine(
    private val presenter: PhotosListPresenter
) {
    suspend fun load(): List<VaultItem> {
        val vaultDataSource = presenter.dataSource
        // The data source must be a VaultDataSourceImpl; any other implementation throws
        // ClassCastException.
        return (vaultDataSource as VaultDataSourceImpl).queries.files.filesBy(
            type = MediaType.VIDEO,
            creator = VaultItemFactory.anyFactory
        ).await()
    }
}
