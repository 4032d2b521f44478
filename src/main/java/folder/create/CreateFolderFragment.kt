/*
 * Dialog fragment that asks for a new folder name and reports the outcome to its parent as a
 * fragment result. onCreateDialog inflates the layout, binds its views, attaches itself to the
 * injected presenter, and wires the buttons and the show listener. onDestroyView detaches it
 * again. sendResult packs either the new folder id or a cancellation under the listfolders.create
 * key, then dismisses the dialog.
 */
package folder.create

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBindings
import app.analytics2.AnalyticsTracker
import app.hilt.fragment.InjectableFragment
import app.ui.binding.NotifRadioBinding
import calculator.vault.hide.app.lock.photos.free.R
import javax.inject.Inject

class CreateFolderFragment : InjectableFragment(6), ComponentOwner {
  @Inject
  internal lateinit var presenter: CreateFolderPresenter

  @Inject
  internal lateinit var analytics: AnalyticsTracker
  internal lateinit var binding: NotifRadioBinding

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val view = layoutInflater.inflate(R.layout.dialog_create_folder, null, false)
    // Each required child is looked up by id, and a missing one throws with its resource name, so
    // the layout must contain all four views.
    val cancelButton = ViewBindings.findChildViewById<Button>(view, R.id.button_cancel)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.button_cancel))
    val okButton = ViewBindings.findChildViewById<Button>(view, R.id.button_ok)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.button_ok))
    val nameField = ViewBindings.findChildViewById<EditText>(view, R.id.name_field)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.name_field))
    val progress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progress))
    binding = NotifRadioBinding(
      view as LinearLayout,
      cancelButton,
      okButton,
      nameField,
      progress,
      4,
    )
    val presenter_ = presenter
    // The presenter reaches this fragment through view, which ButtonClickHandler and the save job
    // cast back to CreateFolderFragment.
    presenter_.view = this

    val builder = AlertDialog.Builder(requireContext())
    builder.setView(binding.root)

    val dialog = builder.create()

    // The second option gets kind 0, which creates the folder, and the first gets kind 1, which
    // cancels.
    binding.secondOption.setOnClickListener(ButtonClickHandler(this, 0))
    binding.firstOption.setOnClickListener(ButtonClickHandler(this, 1))

    // ColorDrawable(0) is fully transparent, so only the inflated layout's own background shows.
    dialog.window?.setBackgroundDrawable(
      ColorDrawable(
        0
      )
    )
    dialog.setOnShowListener(DialogShowListener(this, dialog))

    return dialog
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing the reference stops the presenter from holding on to a fragment whose views are
    // gone.
    presenter.view = null
  }

  override fun onResume() {
    super.onResume()
    analytics.logScreenView("CreateFolderFragment", "Create Folder")
  }

  fun sendResult(folderId: Long?) {
    // A non-null id such as 7 yields FolderCreated(7), while null yields FolderCreationCancelled.
    val folder = folderId?.let { FolderCreated(it) } ?: FolderCreationCancelled
    val resultBundle = Bundle(1)
    resultBundle.putSerializable("arg.folder", folder)
    setFragmentResult("listfolders.create", resultBundle)
    dismiss()
  }
}
