package ads.interstitial

import app.data.LocalVaultDataSource
import app.database.VaultNote
import app.errors.VaultNoteNotFound
import app.sqldelight.SelectNoteByIdQuery
import app.sqldelight.VaultDatabaseImpl

class LoadNoteSuspend(
    private val viewModel: InterstitialViewModel,
    private val noteId: Long
) {
    suspend fun loadNote(): VaultNote {
        val queries = ((viewModel.dataSource as LocalVaultDataSource).database as VaultDatabaseImpl).vaultNotesQueries
        val mapper: (Long, Long, String, String) -> VaultNote = ::VaultNote
        // Columns 0 to 3 are read in VaultNote's constructor order. A missing row throws
        // VaultNoteNotFound instead of returning null.
        return SelectNoteByIdQuery(queries, noteId) { cursor ->
            mapper(cursor.getLong(0)!!, cursor.getLong(1)!!, cursor.getString(2)!!, cursor.getString(3)!!)
        }.executeAsOneOrNull() ?: throw VaultNoteNotFound(noteId)
    }
}
