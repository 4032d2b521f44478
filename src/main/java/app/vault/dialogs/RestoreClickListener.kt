/*
 * Forwards a restore dialog button click: index ACTION_OK sends OK. Any other index sends CANCEL
 * and also dismisses the dialog.
 */
package app.vault.dialogs

import android.view.View
import com.garlano.calculatorvault.screens.main.common.RestoreConfirmationDialog

class RestoreClickListener(
    private val dialog: RestoreConfirmationDialog,
    private val buttonIndex: Int
) : View.OnClickListener {

    companion object {
        const val ACTION_OK = 0
    }

    override fun onClick(v: View?) {
        when (buttonIndex) {
            // The OK branch does not dismiss the dialog itself.
            ACTION_OK -> dialog.sendResult(RestoreConfirmationDialog.Action.OK)

            else -> {
                dialog.sendResult(RestoreConfirmationDialog.Action.CANCEL)
                dialog.dismiss()
            }
        }
    }
}
