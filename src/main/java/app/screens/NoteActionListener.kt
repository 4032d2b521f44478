package app.screens

import android.view.View
import androidx.navigation.fragment.findNavController
import com.garlano.calculatorvault.screens.main.listnotes.ListNotesFragment

/** The notes list's buttons: kind 0 goes back, kind 1 opens a new note. */
class NoteActionListener(private val fragment: ListNotesFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.findNavController().navigateUp()
            else -> fragment.findNavController().navigate(ListNotesToNoteDetailAction(0))
        }
    }
}
