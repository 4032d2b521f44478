/*
 * Handles long presses by an integer action chosen per instance: codes 0 and 1 toggle selection of
 * the message whose MessageOnClickPayload is tagged on the view, and any other code passes the
 * press to the calculator screen's presenter.
 */
package app.chat.room

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garlano.calculatorvault.screens.calculator.PasswordCalculatorActivity
import com.garlano.chats.domain.MessageOnClickPayload
import com.garlano.chats.screens.main.chat.room.ChatRoomActivity

class ChatRoomLongClickListener(val activity: AppCompatActivity, val action: Int) :
    View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        when (action) {
            0, 1 -> {
            val chatRoomActivity = activity as ChatRoomActivity
            val payload = view.getTag(view.id) as? MessageOnClickPayload
            payload?.let {
                val messagePosition = it.position
                val messageData = it.message

                // Unlike a short click, a long press selects even when nothing is selected yet,
                // which is how selection mode starts.
                if (messageData.isSelected) {
                    chatRoomActivity.deselectMessage(messageData, messagePosition)
                } else {
                    // Message is not selected -> select it
                    chatRoomActivity.selectMessage(messageData, messagePosition)
                }
            }
        }
            else -> (activity as PasswordCalculatorActivity).presenter.onLongPress()
        }
        // Returning true marks the press as consumed, so no ordinary click follows it.
        return true
    }
}
