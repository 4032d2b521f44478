package app.vault.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.dispatch3.DialogButtonClickListener
import app.support.DialogBuilder
import calculator.vault.hide.app.lock.photos.free.R

class DeleteConfirmationDialogFragment : DialogFragment() {

    /**
     * requireArguments throws IllegalStateException if no arguments were set. A missing key reads
     * as 0.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title = requireArguments().getInt("ARG_TITLE")
        val message = requireArguments().getInt("ARG_MESSAGE")

        // Title and message are string resource ids. Only a positive button is added.
        return DialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                R.string.TRANS_GENERAL_OK,
                DialogButtonClickListener(
                    2, this,
                    DisplayMode.OK
                )
            )
            .create()
    }
}
