/*
 * Reads one note by id, taking columns in the order id, timestamp, title, content; the VaultNote
 * constructor takes title and content before timestamp. A missing row becomes VaultNoteNotFound
 * carrying the id, while a null column fails the !! checks instead.
 */
package ads.interstitial

import app.errors.VaultNoteNotFound
import app.vault.FolderOrNoteQuery
import app.vault3.VaultNote
import com.squareup.sqldelight.db.SqlCursor
import vault.data.VaultDataSourceImpl

class LoadNoteSuspend(
    private val viewModel: InterstitialViewModel,
    private val noteId: Long
) {
    suspend fun loadNote(): VaultNote {
        val queries = (viewModel.dataSource as VaultDataSourceImpl).database.notes
        val mapper: (Long, Long, String, String) -> VaultNote = { id, timestamp, title, content -> VaultNote(id, title, content, timestamp) }
        return FolderOrNoteQuery(queries, noteId) { cursor: SqlCursor ->
            mapper(cursor.getLong(0)!!, cursor.getLong(1)!!, cursor.getString(2)!!, cursor.getString(3)!!)
        }.executeAsOneOrNull() as VaultNote? ?: throw VaultNoteNotFound(noteId)
    }
}
