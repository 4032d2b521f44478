/*
 * Launches a check for newer messages, then gives the view model a callback flow of the room's
 * messages whose timestamp is at or after the given value. The flow is registered under
 * observeState.
 */
package app.chat.room

import app.chat.remote.FirebaseChatRepository
import app.chat.remote.ObserveMessagesFlow
import com.garlano.chats.screens.main.chat.room.ChatRoomViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

class ObserveMessagesJob(
    private val scope: CoroutineScope,
    private val viewModel: ChatRoomViewModel,
    private val roomId: String,
    private val timestamp: Long,
) {
    suspend fun run() {
        // The check is launched on the given scope, so it runs alongside the observer setup
        // instead of delaying it.
        scope.launch { RoomAccessCheckJob(viewModel, roomId, timestamp).run() }
        val repository = (viewModel.repository as FirebaseChatRepository)
        val messagePath = repository.getRootReference().child(repository.messagesPath).child(roomId)
        // startAt takes a Double, so the Long timestamp is converted; for example, 1700 becomes
        // 1700.0.
        val mapQuery = messagePath.orderByChild("timestamp").startAt(timestamp.toDouble())
        viewModel.observe(callbackFlow { ObserveMessagesFlow(mapQuery)(this) }, viewModel.observeState, true)
    }
}
