package app.chat.room

import com.garlano.chats.screens.main.chat.room.ChatRoomViewModel

/** Records that the user has seen the room up to now. */
class RoomUserJob(
    private val viewModel: ChatRoomViewModel,
    private val userId: String,
) {
    fun run() {
        if (viewModel.currentUser.value?.id == userId) viewModel.readReceipt()
    }
}
