/*
 * Moves the presenter's current item to the given folder id. After the change returns, it notifies
 * the video detail fragment through onPositionSaved on the main dispatcher.
 */
package videodetail2

import app.audio.DetailPresenter
import kotlinx.coroutines.withContext

internal class MoveVideoCoroutine(
    private val viewModel: DetailPresenter,
    private val folderId: Long
) {
    suspend operator fun invoke() {
        viewModel.playbackUseCase.changeFileFolder(viewModel.mediaItem.id, folderId)
        withContext(viewModel.schedulerProvider.main) {
            (viewModel.view as com.garlano.calculatorvault.screens.main.listvideos.detail.VideoDetailFragment).onPositionSaved()
        }
    }
}
