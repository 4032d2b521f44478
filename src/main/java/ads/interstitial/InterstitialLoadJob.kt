package ads.interstitial

import app.vault3.VaultNote
import kotlinx.coroutines.withContext

class InterstitialLoadJob(
    private val owner: InterstitialViewModel,
    private val noteId: Long,
) {
    suspend operator fun invoke() {
        // Load the note in the background, then hand the outcome (success or failure) to the main thread
        val result = runCatching<VaultNote> {
            withContext(owner.schedulerProvider.io()) {
                LoadNoteSuspend(owner, noteId).loadNote()
            }
        }
        // runCatching also captures failures and CancellationException, so this main-thread step
        // runs whether loading succeeded or threw.
        withContext(owner.schedulerProvider.main()) {
            NoteLoadedResultHandler(result, owner).handle()
        }
    }
}
