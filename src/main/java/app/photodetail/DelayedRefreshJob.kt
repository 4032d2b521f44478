/*
 * Passes the photo's id and the delay value to the presenter's data queries, then refreshes the
 * presenter on the main dispatcher.
 */
package app.photodetail

import kotlinx.coroutines.withContext

class DelayedRefreshJob(
    private val viewModel: PhotoDetailPresenter,
    private val imageWrapper: LoadResult,
    private val delayMillis: Long
) {
    suspend fun run() {
        val photoId = imageWrapper.photo.id
        viewModel.dataQueries.changeFileFolder(photoId, delayMillis)

        withContext(viewModel.schedulerProvider.main) {
            viewModel.viewModelRefresh()
        }
    }
}
