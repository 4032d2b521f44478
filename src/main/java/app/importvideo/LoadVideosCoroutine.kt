package app.importvideo

import kotlinx.coroutines.withContext

/**
 * The query runs on the caller's dispatcher. Only the view update switches to main.
 */
suspend fun ImportVideoPresenter.loadVideosCoroutine() {
    videoRepository.queryMedia().also { items ->
        withContext(schedulerProvider.main()) { updateVideoListCoroutine(items) }
    }
}
