/*
 * Restores the presenter's current item through its export use case. Afterwards, on the main
 * dispatcher, it tells the video detail fragment the item was restored.
 */
package videodetail2

import app.audio.DetailPresenter
import kotlinx.coroutines.withContext

internal class RestoreVideoCoroutine(
    private val viewModel: DetailPresenter
) {
    suspend operator fun invoke() {
        viewModel.exportAudioUseCase.restore(viewModel.mediaItem)
        withContext(viewModel.schedulerProvider.main) {
            (viewModel.view as com.garlano.calculatorvault.screens.main.listvideos.detail.VideoDetailFragment).onItemRestored()
        }
    }
}
