/*
 * Handles the three buttons of the room password dialog, with each listener created for one action
 * code. The code picks one of three actions: copy the fragment's password to the clipboard and
 * show a toast, or start a ShareIntents share intent for SMS or for email. The password is read
 * from the fragment at click time, so it is whatever the fragment holds then, possibly null.
 */
package roompassword

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import calculator.vault.hide.app.lock.photos.free.R
import common.ShareIntents

internal class RoomPasswordClickListener(
    private val dialogFragment: RoomPasswordDialogFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            ACTION_CLIPBOARD_ACTION -> {
                // copy the password to the clipboard and notify the user of the copy
                val clipboard =
                    dialogFragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip label is the localized room password title, and the clip text is the
                // password itself.
                val clipData = ClipData.newPlainText(
                    dialogFragment.getString(R.string.TRANS_ROOM_PASSWORD_TITLE),
                    dialogFragment.password
                )
                clipboard.setPrimaryClip(clipData)
                Toast.makeText(
                    dialogFragment.requireContext(),
                    R.string.TRANS_PASSWORD_COPIED_TO_CLIPBOARD, Toast.LENGTH_LONG
                )
                    .show()
            }
            ACTION_SHARE_VIA_SMS -> {
                dialogFragment.startActivity(
                    ShareIntents.createIntent(
                        dialogFragment.requireContext(),
                        dialogFragment.password,
                        DocumentsView.SMS
                    )
                )
            }
            else -> {
                // Any code other than 0 or 1 falls through to this branch, ACTION_SHARE_VIA_EMAIL
                // included, so every unknown code also shares by email.
                dialogFragment.startActivity(
                    ShareIntents.createIntent(
                        dialogFragment.requireContext(),
                        dialogFragment.password,
                        DocumentsView.EMAIL
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Action codes passed to the constructor. onClick matches only 0 and 1 explicitly and
         * treats 2 as its default branch.
         */
        internal const val ACTION_CLIPBOARD_ACTION = 0
        internal const val ACTION_SHARE_VIA_SMS = 1
        internal const val ACTION_SHARE_VIA_EMAIL = 2
    }
}
