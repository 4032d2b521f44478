/*
 * Dismisses the create-password dialog on click; both branches of the action switch do the same,
 * so ACTION_PASS and ACTION_CLOSE behave alike.
 */
package app.password.dialogs

import android.view.View
import androidx.appcompat.app.AlertDialog

class CreatePasswordClickListener constructor(
    private val dialog: AlertDialog,
    private val action: Int
 ) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action){
            0 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }

    }

    companion object {
        const val ACTION_PASS = 0
        const val ACTION_CLOSE = 1


    }
}
