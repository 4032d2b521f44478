package videodetail2

import app.audio.DetailPresenter
import kotlinx.coroutines.withContext

internal class DeleteVideoCoroutine(
    private val viewModel: DetailPresenter
) {
    suspend operator fun invoke() {
        viewModel.deleteAudioUseCase(viewModel.video)
        // The callback runs on the main dispatcher, only after deletion returns.
        withContext(viewModel.schedulers.main) {
            viewModel.onVideoDeleted()
        }
    }
}
