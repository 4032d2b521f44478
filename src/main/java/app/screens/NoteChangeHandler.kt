package app.screens

import com.garlano.calculatorvault.screens.main.listnotes.ListNotesFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Reloads the notes list when a note was added, changed or deleted (posted once the write is done). */
class NoteChangeHandler(private val fragment: ListNotesFragment) {
    object NoteChanged

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoteChanged(event: NoteChanged) {
        fragment.presenter.loadNotes()
    }
}
