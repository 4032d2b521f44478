/*
 * Writes a chat room value for one user through the repository on the IO dispatcher. invoke
 * suspends until saveChatRoom returns.
 */
package chats.notify

import app.chat.remote.FirebaseChatRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class SaveChatRoomJob(
    private val repository: FirebaseChatRepository,
    private val userId: String,
    private val value: String
) {
    suspend operator fun invoke() {
        // Runs to completion even if the caller gets cancelled
        withContext(Dispatchers.IO + NonCancellable) {
            repository.saveChatRoom(userId, value)
        }
    }
}
