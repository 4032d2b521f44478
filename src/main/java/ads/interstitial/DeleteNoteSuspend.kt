/*
 * Runs the same runById query for the note's id as the refresh variant, differing only in ending
 * with DeleteNoteDoneAction on Main.
 */
package ads.interstitial

import app.vault3.VaultNote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteNoteSuspend(
    private val viewModel: InterstitialViewModel,
    private val note: VaultNote
) {
    suspend fun deleteNote() {
        viewModel.vaultDataQueries.runById(note.noteId)

        withContext(Dispatchers.Main) {
            DeleteNoteDoneAction(viewModel)()
        }
    }
}
