/*
 * Handles the note detail screen's buttons. Action 0 navigates straight up. Any other action reads
 * the presenter and the binding's title and content fields at click time, so the binding must
 * exist then. It navigates up only when nothing would be lost; otherwise it shows a
 * DeleteConfirmationDialog in the child fragment manager.
 */
package ads.interstitial

import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.findNavController
import com.garlano.calculatorvault.screens.main.common.DeleteConfirmationDialog
import com.garlano.calculatorvault.screens.main.listnotes.detail.NoteDetailFragment

/**
 * Handle click events for Note Detail Fragments.
 */
class NoteButtonClickListener(
    private val noteFragment: NoteDetailFragment,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (action) {
            // Navigate up
            0 -> (noteFragment.presenter.requireView() as NoteDetailFragment).findNavController().navigateUp()
            // Ask for confirmation unless nothing would be lost
            else -> {
                val presenter = noteFragment.presenter
                // The binding !! throws if the view binding has already been cleared.
                val title = (noteFragment.binding!!.titleOrViewPager as EditText).text.toString()
                val content = (noteFragment.binding!!.content as EditText).text.toString()


                // Order matters: a loaded note always gets the dialog, even with both fields
                // empty. For a new note, any text, such as title "a" with empty content, also
                // shows it. Only a new note with two empty fields skips the dialog.
                when {
                    presenter.note != null -> {
                        DeleteConfirmationDialog().show(
                            (presenter.requireView() as NoteDetailFragment).childFragmentManager, null
                        )
                    }
                    title.isNotEmpty() || content.isNotEmpty() -> {
                        DeleteConfirmationDialog().show(
                            (presenter.requireView() as NoteDetailFragment).childFragmentManager, null
                        )
                    }

                    else -> {
                        (presenter.requireView() as NoteDetailFragment).findNavController().navigateUp()
                    }
                }
            }
        }
    }
}
