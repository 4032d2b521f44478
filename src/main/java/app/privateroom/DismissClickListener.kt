/*
 * Click handler for the dialog's buttons. Step 0 only dismisses the dialog, and any other step
 * dismisses it and then submits the entered password.
 */
package app.privateroom

import android.view.View

class DismissClickListener(private val dialog: EnterPrivateRoomDialogFragment, private val step: Int) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        when (step) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
                dialog.submitPassword()
            }
        }
    }

}
