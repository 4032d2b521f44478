/*
 * Text counterpart of the image job. It needs a loaded private room, clears dividerTimestamp,
 * sends through the Firebase repository and posts the result as a RoomResource to messageSent.
 */
package app.chat.room

import app.adapter.RoomResource
import app.chat.remote.FirebaseChatRepository
import com.garlano.chats.domain.MessageFirebaseDBModel
import com.garlano.chats.domain.PrivateRoomFirebaseDBModel
import com.garlano.chats.domain.UserFirebaseDBModel
import com.garlano.chats.screens.main.chat.room.ChatRoomViewModel

class SendMessageJob(
    private val viewModel: ChatRoomViewModel,
    private val message: MessageFirebaseDBModel,
    private val roomId: String,
    private val user: UserFirebaseDBModel,
) {
    suspend fun run() {
        // The private room's id goes to the send call alongside roomId, so without that room
        // nothing is sent.
        val privateRoom = viewModel.privateRoom.value as? PrivateRoomFirebaseDBModel ?: return
        viewModel.dividerTimestamp = 0L
        val result = (viewModel.repository as FirebaseChatRepository).sendTextMessage(message, roomId, privateRoom.id, user)
        // postValue allows this to run off the main thread, and observers receive the value on the
        // main thread.
        viewModel.messageSent.postValue(RoomResource(result))
    }
}
