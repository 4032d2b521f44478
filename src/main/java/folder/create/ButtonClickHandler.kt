/*
 * Click listener shared by the create-folder dialog's buttons. Kind 0 reads the typed name and
 * starts folder creation on the IO dispatcher. Any other kind cancels by sending a null result.
 * Both paths first check and then set the presenter's busy flag, so a second click while one
 * action runs does nothing.
 */
package folder.create

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ButtonClickHandler(private val fragment: CreateFolderFragment, private val kind: Int) : View.OnClickListener {

  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        val presenter = fragment.presenter
        // The name is read from thirdOption, which DialogShowListener also focuses.
        val input = (fragment.binding.thirdOption as android.widget.EditText).text.toString()
        // A blank or whitespace-only name leaves the dialog untouched and busy unset, so the user
        // can retry.
        if (!presenter.busy && !input.isBlank()) {
          presenter.busy = true
          // Lock the dialog while the folder is being created
          val target = presenter.requireView() as CreateFolderFragment
          target.isCancelable = false
          target.binding.thirdOption.isEnabled = false
          target.binding.secondOption.isEnabled = false
          target.binding.firstOption.isEnabled = false
          presenter.repository.launch(Dispatchers.IO) {
            presenter.createFolderSaveJob(input)
          }
        }
      }
      else -> {
        val presenter = fragment.presenter
        if (!presenter.busy) {
          presenter.busy = true
          (presenter.requireView() as CreateFolderFragment).sendResult(null)
        }
      }
    }
  }
}
