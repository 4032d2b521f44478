/*
 * Queries the media source on the calling context, then hands the list to the UI update on the
 * main scheduler.
 */
package app.importvideo

import app.domain.model.VideoInfo
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
suspend fun ImportVideoPresenter.loadVideosCoroutine() {
    (videoRepository.queryMedia() as List<VideoInfo>).also { items ->
        withContext(schedulerProvider.main()) { updateVideoListCoroutine(items) }
    }
}
