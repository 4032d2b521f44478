package ads.interstitial

import app.data.LocalVaultDataSource
import app.database.VaultNote
import app.db.VaultNotes
import app.sqldelight.VaultDatabaseImpl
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

        val queries = ((viewModel.dataSource as LocalVaultDataSource).database as VaultDatabaseImpl).vaultNotesQueries
        // The timestamp is reset to now on every update.
        val row = VaultNotes(noteId, title, content, System.currentTimeMillis())
        // INSERT OR REPLACE keyed on id overwrites the existing row. If no row has that id, a new
        // row is inserted under it.
        queries.driver.execute(-1270439002, "INSERT OR REPLACE INTO vaultNotes(id, timestamp, title, content)\nVALUES (?, ?, ?, ?)") {
            bindLong(1, row.id)
            bindLong(2, row.timestamp)
            bindString(3, row.title)
            bindString(4, row.content)
        }
        // Re-runs selectAll and selectById so observers see the edited note.
        queries.notifyQueries(-1270439002) { queries.selectAll + queries.selectById }

        viewModel.showInterstitialUseCase.show()

        withContext(Dispatchers.Main) {
            UpdateNoteDoneAction(viewModel)()
        }
    }
}
