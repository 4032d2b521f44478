/*
 * Builds an OK-only alert whose title, message and mode come from the argument bundle that
 * newInstance fills. The OK button's listener receives the mode chosen at creation, so the caller
 * learns which case the dialog was shown for.
 */
package app.vault.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.dispatch3.DialogButtonClickListener
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import androidx.core.os.bundleOf
import calculator.vault.hide.app.lock.photos.free.R

class DeleteConfirmationDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws IllegalStateException when the fragment was not created through
        // newInstance. A missing key reads as 0.
        val title = requireArguments().getInt("ARG_TITLE")
        val message = requireArguments().getInt("ARG_MESSAGE")

        return DialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                R.string.TRANS_GENERAL_OK,
                DialogButtonClickListener(
                    2, this,
                    // The reason newInstance was given (OK when none), sent back as the result's "data".
                    DisplayMode.values()[requireArguments().getInt("ARG_MODE")]
                )
            )
            .create()
    }

    companion object {
        const val ACTION_OK = 0

        /** kind 1: the message that storage write access is needed. */
        fun newInstance(kind: Int) = DeleteConfirmationDialogFragment().apply {
            // The mode is stored as an ordinal and decoded with values()[...] on creation, so the
            // DisplayMode order must stay stable. Any kind other than 1 maps to OK, and every kind
            // gets the same title and message.
            arguments = bundleOf("ARG_TITLE" to R.string.vault_storage_title, "ARG_MESSAGE" to R.string.vault_storage_message,
                "ARG_MODE" to if (kind == 1) DisplayMode.WRITE_STORAGE.ordinal else DisplayMode.OK.ordinal)
        }
    }
}
