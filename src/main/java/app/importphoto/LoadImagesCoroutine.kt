/*
 * Queries the media source off the main thread, then shows the result on the main thread.
 * LoadImagesCoroutine wraps this as a block that can be passed to launch.
 */
package app.importphoto

import app.domain.model.ImageInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
suspend fun loadImages(
    presenter: ImportPhotoPresenter,
) {
    // The cast is unchecked, so wrong element types only fail later, when they are used.
    val images = presenter.mediaRepository.queryMedia() as List<ImageInfo>
    withContext(Dispatchers.Main) {
        showImages(
            presenter,
            images
        )
    }
}

/** The image load as a launch block. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun LoadImagesCoroutine(presenter: ImportPhotoPresenter, unused: Any?): suspend CoroutineScope.() -> Unit = { loadImages(presenter) }
