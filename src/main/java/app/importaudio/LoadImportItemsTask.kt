/*
 * Fetches the device audio list on the IO dispatcher, then switches to Main to show it or the
 * empty state.
 */
package app.importaudio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadImportItemsTask(
    private val presenter: ImportAudioPresenter,
) {
    suspend fun run() {
        val allAudios = withContext(Dispatchers.IO) {
            FetchSettingsTask(presenter).run()
        }
        withContext(Dispatchers.Main) {
            ShowImportedItemsTask(allAudios, presenter).run()
        }
    }
}
