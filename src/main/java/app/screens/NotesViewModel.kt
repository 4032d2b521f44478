package app.screens

import android.view.View
import app.analytics.AnalyticsManager
import app.base.FragmentHolder
import app.scope.CoroutineScopeHolder
import app.vault.data.VaultDataQueries
import com.garlano.calculatorvault.screens.main.listnotes.ListNotesFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import schedulers.SchedulerProvider

/**
 * The notes list presenter: notesQueries lists the notes, deleteQueries deletes one by id.
 */
class NotesViewModel(
    val schedulerProvider: SchedulerProvider,
    val scope: CoroutineScopeHolder,
    val notesQueries: VaultDataQueries,
    val deleteQueries: VaultDataQueries,
    val analytics: AnalyticsManager,
) : FragmentHolder() {

    /** Reads the notes off the main thread, then shows them, or the empty message when there are none. */
    fun loadNotes() {
        scope.launch {
            val notes = withContext(schedulerProvider.io) { notesQueries.queryAll() }
            val fragment = view as ListNotesFragment? ?: return@launch
            fragment.binding?.let {
                it.loading.visibility = View.GONE
                it.emptyMessage.visibility = if (notes.isEmpty()) View.VISIBLE else View.GONE
            }
            fragment.adapter?.submitList(notes)
        }
    }

    /** Deletes the selected notes, then dismisses the progress dialog and reloads. */
    fun deleteNotes(ids: List<Long>) {
        scope.launch {
            withContext(schedulerProvider.io) { ids.forEach { deleteQueries.runById(it) } }
            DismissProgressDialogCoroutine(this@NotesViewModel, null).invoke(this, null)
        }
    }
}
