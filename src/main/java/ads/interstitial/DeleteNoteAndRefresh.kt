/*
 * Runs the view model's runById query for the note's id, then invokes
 * DeleteNoteAndRefreshDoneAction on the main thread.
 */
package ads.interstitial

import app.vault3.VaultNote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteNoteAndRefresh(
    private val viewModel: InterstitialViewModel,
    private val note: VaultNote
) {
    suspend fun deleteAndRefresh() {
        viewModel.vaultDataQueries.runById(note.noteId)

        withContext(Dispatchers.Main) {
            DeleteNoteAndRefreshDoneAction(viewModel)()
        }
    }
}
