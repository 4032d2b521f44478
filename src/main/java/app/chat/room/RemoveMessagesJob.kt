package app.chat.room

import com.garlano.chats.domain.MessageFirebaseDBModel
import com.garlano.chats.domain.UserFirebaseDBModel
import com.garlano.chats.screens.main.chat.room.ChatRoomViewModel

/** Deletes the user's own selected messages and hides the others' for this user. */
class RemoveMessagesJob(
    private val messages: List<MessageFirebaseDBModel>,
    private val userId: String,
    private val viewModel: ChatRoomViewModel,
    private val roomId: String,
    private val user: UserFirebaseDBModel,
) {
    suspend fun run() = processMessageSenders(messages, userId, viewModel, roomId, user)
}
