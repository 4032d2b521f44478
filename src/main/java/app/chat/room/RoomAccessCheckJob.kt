/*
 * Clears the loading flag when the repository reports no new messages in the room since the
 * timestamp. Otherwise the flag is left unchanged.
 */
package app.chat.room

import app.chat.remote.FirebaseChatRepository
import com.garlano.chats.screens.main.chat.room.ChatRoomViewModel

class RoomAccessCheckJob(
    private val viewModel: ChatRoomViewModel,
    private val roomId: String,
    private val timestamp: Long,
) {
    suspend fun run() {
        val repository = viewModel.repository as FirebaseChatRepository
        if (!repository.hasNewMessages(roomId, timestamp)) viewModel.isLoading.postValue(false)
    }
}
