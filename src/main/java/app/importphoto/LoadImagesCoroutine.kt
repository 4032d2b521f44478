package app.importphoto

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadImages(
    presenter: ImportPhotoPresenter,
) {
    val images = presenter.mediaRepository.getImages()
    // View updates have to happen on the main thread.
    withContext(Dispatchers.Main) {
        showImages(
            presenter,
            images
        )
    }
}
