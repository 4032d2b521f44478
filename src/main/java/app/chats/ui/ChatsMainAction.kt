/*
 * Runs one screen action for ChatsMainActivity when invoked. Type 0 starts the private room
 * creation activity, and any other type replaces the activity's enter-private-room dialog with a
 * new one. invoke returns Unit so the class fits the () -> Any shape.
 */
package app.chats.ui

import com.garlano.chats.screens.main.ChatsMainActivity
import com.garlano.chats.screens.main.privateroomcreation.CreatePrivateRoomActivity
import app.privateroom.EnterPrivateRoomDialogFragment

class ChatsMainAction(
    private val activity: ChatsMainActivity,
    private val type: Int
) : () -> Any {

    override fun invoke(): Any {
        when (type) {
            0 -> openScreen()
            else -> openScreen()
        }

        return Unit
    }

    fun openScreen(){

        when (type) {
            0 -> activity.startActivity(CreatePrivateRoomActivity.createIntent(activity))
            else -> {
                // Any dialog still held is dismissed before the field is overwritten. Allowing
                // state loss keeps the dismiss from throwing after the activity's state is saved.
                activity.enterPrivateRoomDialog?.let {
                    it.dismissAllowingStateLoss()
                }

                activity.enterPrivateRoomDialog = EnterPrivateRoomDialogFragment()

                // The fixed tag identifies the shown dialog in the support fragment manager.
                activity.enterPrivateRoomDialog?.show(activity.supportFragmentManager, "enter_private_room_dialog")
            }
        }
    }
}
