/*
 * Shows the activity's new-messages button when passed true and hides it when passed false,
 * clearing any running animation on it first.
 */
package app.chat.room

import android.view.View

import com.garlano.chats.screens.main.chat.room.ChatRoomActivity

class NewMessagesButtonVisibility(private val chatRoomActivity: ChatRoomActivity) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            chatRoomActivity.binding.newMessagesBelowBtn.visibility
        } else {
            chatRoomActivity.binding.newMessagesBelowBtn.clearAnimation()
        }
        chatRoomActivity.binding.newMessagesBelowBtn.setVisibility(if (p1) View.VISIBLE else View.GONE)
    }
}
