/*
 * Saves edits by writing a row with the note's existing id, the new title and content, and the
 * current time. It then notifies note listeners, lets the interstitial show if ready, and runs
 * UpdateNoteDoneAction on the main thread.
 */
package ads.interstitial

import app.db.VaultNotes
import app.vault.VaultFolderListenersQuery
import app.vault3.VaultNote
import vault.data.VaultDataSourceImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateNoteSuspend(
    private val note: VaultNote,
    private val title: String,
    private val content: String,
    private val viewModel: InterstitialViewModel,
) {
    suspend fun updateNote() {
        System.currentTimeMillis()
        val noteId = note.noteId

        val queries = (viewModel.dataSource as VaultDataSourceImpl).database.notes
        val row = VaultNotes(noteId, title, content, System.currentTimeMillis())
        // Unlike the add path, the id is bound explicitly so it is kept; OR REPLACE overwrites a
        // conflicting row instead of failing.
        queries.driver.execute(-1270439002, "INSERT OR REPLACE INTO vaultNotes(id, timestamp, title, content)\nVALUES (?, ?, ?, ?)") {
            bindLong(1, row.id)
            bindLong(2, row.timestamp)
            bindString(3, row.title)
            bindString(4, row.content)
        }
        queries.notifyQueries(-1270439002, VaultFolderListenersQuery(queries, 0))

        viewModel.showInterstitialUseCase.showIfReady()

        withContext(Dispatchers.Main) {
            UpdateNoteDoneAction(viewModel)()
        }
    }
}
