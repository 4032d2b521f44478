package pinsetup

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import calculator.vault.hide.app.lock.photos.free.R

/** First run: tells the user to type a 4-digit PIN and press = to set it up. */
class PinSetupDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.TRANS_PIN_SETUP_TITLE)
            .setMessage(R.string.TRANS_PIN_SETUP_DESCRIPTION)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}

/** An activity that shows PinSetupDialog. */
interface PinSetupDialogHost

/** Hears the outcome of the PIN set-up. */
interface PinSetupListener
