/*
 * Deletes the detail presenter's current item through its delete use case. Only then, on the main
 * dispatcher, it tells the video detail fragment the item is gone.
 */
package videodetail2

import app.audio.DetailPresenter
import kotlinx.coroutines.withContext

internal class DeleteVideoCoroutine(
    private val viewModel: DetailPresenter
) {
    suspend operator fun invoke() {
        viewModel.deleteAudioUseCase.delete(viewModel.mediaItem)
        withContext(viewModel.schedulerProvider.main) {
            (viewModel.view as com.garlano.calculatorvault.screens.main.listvideos.detail.VideoDetailFragment).onItemDeleted()
        }
    }
}
