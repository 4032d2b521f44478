/*
 * Applies the result of loading a note to the detail screen. On success it stores the note on the
 * view model, fills the last-edited text with lastEditedAt in the default locale's date-time
 * format, and sets the title and content fields. If the binding is null, only the stored note
 * changes. VaultNoteNotFound shows a toast; any other failure is rethrown from handle.
 */
package ads.interstitial

import app.vault3.VaultNote
import app.errors.VaultNoteNotFound
import android.widget.EditText
import android.widget.TextView
import ui.showToast
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.screens.main.listnotes.detail.NoteDetailFragment
import java.text.DateFormat
import java.util.Date

class NoteLoadedResultHandler(
    private val result: Result<VaultNote>,
    private val viewModel: InterstitialViewModel
) {
    suspend fun handle() {

        result
            .onSuccess { note ->
                viewModel.note = note


                val title = note.title
                val content = note.content

                val fragment = viewModel.requireView() as NoteDetailFragment
                fragment.binding?.apply {
                    (lastEditedOrInfo as TextView).text = DateFormat.getDateTimeInstance().format(Date(note.lastEditedAt))
                    (titleOrViewPager as EditText).setText(title)
                    (this.content as EditText).setText(content)
                }
            }
            .onFailure { error ->
                if (error is VaultNoteNotFound) {
                    (viewModel.requireView() as NoteDetailFragment).let { it.showToast(it.getString(R.string.TRANS_NOTE_ERROR_NOT_FOUND)) }
                } else {
                    throw error
                }
            }
    }
}
