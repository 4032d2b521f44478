package videodetail2

import app.audio.DetailPresenter
import kotlinx.coroutines.withContext

internal class RestoreVideoCoroutine(
    private val viewModel: DetailPresenter
) {
    suspend operator fun invoke() {
        viewModel.exportAudioUseCase(viewModel.video)
        // The callback runs on the main dispatcher, only after the export returns.
        withContext(viewModel.schedulers.main) {
            viewModel.onVideoRestored()
        }
    }
}
