package ads.interstitial

import app.database.VaultNote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteNoteSuspend(
    private val viewModel: InterstitialViewModel,
    private val note: VaultNote
) {
    /**
     * The delete runs on the caller's dispatcher; only the completion action switches to Main.
     */
    suspend fun deleteNote() {
        viewModel.vaultDataQueries.deleteNote(note.noteId)

        withContext(Dispatchers.Main) {
            DeleteNoteDoneAction(viewModel)()
        }
    }
}
