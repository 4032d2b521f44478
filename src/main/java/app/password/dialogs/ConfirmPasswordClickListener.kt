/*
 * Handles the confirm-password dialog's buttons. The action passed at construction decides whether
 * a click only dismisses the dialog or also wipes the pending password state held by the hosting
 * calculator screen's presenter.
 */
package app.password.dialogs

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.garlano.calculatorvault.screens.calculator.PasswordCalculatorActivity

class ConfirmPasswordClickListener constructor(
    private val dialog: AlertDialog,
    private val fragment: ConfirmPasswordDialog,
    private val action: Int
 ) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            // ACTION_OK is 0, so this branch only closes the dialog; ACTION_RETRY or any other
            // value takes the else branch.
            0 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
                val activity = fragment.context
                // When the fragment's context is not that activity, only the dismissal happens.
                if(activity is PasswordCalculatorActivity) {
                    // Reset clears the entered password and refreshes the calculator screen
                    val presenter = (activity as PasswordCalculatorActivity).presenter
                    presenter.pinToConfirm = ""
                    presenter.cache.tokens.clear()
                    presenter.showResult()
                    presenter.showInput()
                }
            }
        }

    }

    companion object {
        const val ACTION_OK = 0
        const val ACTION_RETRY = 1


    }
}
