/*
 * Runs the import task for the chosen audio on the IO dispatcher and offers an interstitial when
 * at least one item succeeded. It then launches the failure report and screen exit on Main in the
 * caller's scope.
 */
package app.importaudio

import app.domain.model.AudioInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ImportAudioLoader(
    private val presenter: ImportAudioPresenter,
    private val allAudios: List<AudioInfo>,
    private val folderId: Long,
) {
    suspend fun load(scope: CoroutineScope) {
        val successCount = withContext(Dispatchers.IO) {
            ImportAudioCopyTask(allAudios, presenter, folderId).run()
        }

        if (successCount > 0) {
            presenter.interstitialController.showIfReady()
        }

        scope.launch(Dispatchers.Main) {
            ShowImportErrorTask(allAudios, successCount, presenter).run()
        }
    }
}
