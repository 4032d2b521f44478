/*
 * Sends an image message through the Firebase repository and posts the result, wrapped in
 * RoomResource, to messageSent for observers.
 */
package app.chat.room

import android.net.Uri
import app.adapter.RoomResource
import app.chat.remote.FirebaseChatRepository
import com.garlano.chats.domain.MessageFirebaseDBModel
import com.garlano.chats.domain.PrivateRoomFirebaseDBModel
import com.garlano.chats.domain.UserFirebaseDBModel
import com.garlano.chats.screens.main.chat.room.ChatRoomViewModel

class SendImageMessageJob(
    private val viewModel: ChatRoomViewModel,
    private val message: MessageFirebaseDBModel,
    private val roomId: String,
    private val user: UserFirebaseDBModel,
    private val imageUri: Uri,
    private val fileName: String,
) {
    suspend fun run() {
        // Returns without sending when the private room value is not loaded or is not a
        // PrivateRoomFirebaseDBModel.
        val privateRoom = viewModel.privateRoom.value as? PrivateRoomFirebaseDBModel ?: return
        // Zeroing dividerTimestamp before sending matches what the scroll listener does on
        // reaching the list's bottom.
        viewModel.dividerTimestamp = 0L
        viewModel.messageSent.postValue(RoomResource((viewModel.repository as FirebaseChatRepository).sendMessage(message, roomId, privateRoom.id, user, imageUri, fileName)))
    }
}
