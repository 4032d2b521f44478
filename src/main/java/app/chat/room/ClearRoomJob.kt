/*
 * Updates the current user's last-seen record for the room through the Firebase repository. It
 * does nothing unless the chat id, the current user and the user id are all present.
 */
package app.chat.room



import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.Dispatchers
import app.chat.remote.FirebaseChatRepository
import app.chat.remote.UsersLastSeenUpdateCoroutine
import com.garlano.chats.screens.main.chat.room.ChatRoomViewModel
import kotlinx.coroutines.withContext

class ClearRoomJob(private val viewModel: ChatRoomViewModel) {
    suspend fun run() {
        val currentChatId = viewModel.chatId ?: return
        val currentUser = viewModel.currentUser.value ?: return
        val currentUserId = currentUser.id ?: return
        val job =
            UsersLastSeenUpdateCoroutine(
                (viewModel.repository as FirebaseChatRepository),
                currentChatId,
                currentUserId
            )
        // The call runs on the IO dispatcher inside NonCancellable, so the update still completes
        // if the calling coroutine is cancelled.
        withContext(Dispatchers.IO + NonCancellable) { job.run() }
    }
}
