/*
 * Routes clicks from the create-file dialog by an integer kind. Kinds 0 and 1 only dismiss the
 * dialog. Kinds 2 through 6, and any other value, first report an upload option through
 * returnOption and then dismiss. The listener keeps the dialog, but each branch reaches the dialog
 * again through presenter.requireView(). The presenter's view must therefore be set, which
 * onViewCreated does, before any click arrives.
 */
package app.createfile.ui

import android.view.View

import com.garlano.calculatorvault.screens.main.listfolders.create.UICreateFileOptions

/**
 * The kind is fixed at construction, so one instance always reports the same option.
 */
class CreateFileClickListener(
    private val dialog: CreateFileDialog,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                dialog.presenter.requireView().dismiss()
            }

            1 -> {
                dialog.presenter.requireView().dismiss()
            }

            2 -> {
                val presenter = dialog.presenter
                // The choice is reported before dismissing, so the fragment result is set while
                // the dialog is still showing; kind 2 maps to CAPTURE_VIDEO.
                presenter.requireView().returnOption(UICreateFileOptions.CAPTURE_VIDEO)
                presenter.requireView().dismiss()
            }

            3 -> {
                val presenter = dialog.presenter
                presenter.requireView().returnOption(UICreateFileOptions.TAKE_PHOTO)
                presenter.requireView().dismiss()
            }

            4 -> {
                val presenter = dialog.presenter
                presenter.requireView().returnOption(UICreateFileOptions.IMPORT_PHOTO)
                presenter.requireView().dismiss()
            }

            5 -> {
                val presenter = dialog.presenter
                presenter.requireView().returnOption(UICreateFileOptions.IMPORT_VIDEO)
                presenter.requireView().dismiss()
            }

            6 -> {
                val presenter = dialog.presenter
                presenter.requireView().returnOption(UICreateFileOptions.IMPORT_AUDIO)
                presenter.requireView().dismiss()
            }

            else -> {
                // Kind 7 lands here, and so does any unexpected value, including negative ones;
                // all of them report IMPORT_DOCUMENT.
                val presenter = dialog.presenter
                presenter.requireView().returnOption(UICreateFileOptions.IMPORT_DOCUMENT)
                presenter.requireView().dismiss()
            }
        }
    }
}
