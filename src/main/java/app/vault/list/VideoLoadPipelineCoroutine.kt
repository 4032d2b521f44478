package app.vault.list

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vault.photos.PhotosListPresenter

class VideoLoadPipelineCoroutine(
    private val presenter: PhotosListPresenter
) {
    // Loads the videos off the main thread, then updates the list on the main thread.
    suspend fun run() {
        // The query runs on IO so the main thread is not blocked.
        val videos = withContext(Dispatchers.IO) { LoadVideosCoroutine(presenter).load() }
        // Views may only be changed on the main thread.
        withContext(Dispatchers.Main) {
            val update = VideoListUiUpdater(videos, presenter)
            update.update()
        }
    }
}
