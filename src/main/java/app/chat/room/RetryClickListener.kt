package app.chat.room

import android.view.View
import com.garlano.chats.screens.main.chat.room.ChatRoomActivity

/** Retries leaving the room after a failure. */
class RetryClickListener(private val activity: ChatRoomActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.viewModel.leaveRoom()
    }
}
