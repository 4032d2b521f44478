package videodetail2

import app.audio.DetailPresenter
import kotlinx.coroutines.withContext

internal class MoveVideoCoroutine(
    private val viewModel: DetailPresenter,
    private val folderId: Long
) {
    suspend operator fun invoke() {
        viewModel.playbackUseCase(viewModel.video.id, folderId)
        // The callback runs on the main dispatcher, only after the move returns.
        withContext(viewModel.schedulers.main) {
            viewModel.onVideoMoved()
        }
    }
}
