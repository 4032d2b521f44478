/*
 * Adapts a Realtime Database value listener to two roles fixed by the constructor used. With a
 * flow producer it emits the room info model tagged with roomId. With the main view model it reads
 * the value as a Long and restarts the room's message listener from after that point. The private
 * primary constructor keeps type and target paired, so the casts in the callbacks match.
 */
package app.chat.remote

import androidx.lifecycle.viewModelScope
import app.chats.ui.ChatRoomListener
import app.chats.ui.StoreUnreadCount
import com.garlano.chats.domain.PrivateRoomInfoFirebaseDBModel
import com.garlano.chats.screens.main.ChatsMainActivityViewModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.launch

// type 0 sends room info to a flow, type 1 attaches a messages listener for the room on the view model.
class RoomListenerCallbacks private constructor(
    private val type: Int,
    private val roomId: String,
    private val target: Any
) : ValueEventListener {

    constructor(viewModel: ChatsMainActivityViewModel, roomId: String) : this(1, roomId, viewModel)

    constructor(roomId: String, scope: ProducerScope<Result<PrivateRoomInfoFirebaseDBModel>>) : this(0, roomId, scope)

    override fun onDataChange(snapshot: DataSnapshot) {
        when (type) {
            0 -> snapshot.getValue(PrivateRoomInfoFirebaseDBModel::class.java)?.let {
                @Suppress("UNCHECKED_CAST")
                val scope = target as ProducerScope<Result<PrivateRoomInfoFirebaseDBModel>>
                it.id = roomId
                scope.trySendBlocking(Result.success(it))
            }
            else -> snapshot.getValue(Long::class.java)?.let {
                val vm = target as ChatsMainActivityViewModel
                val repository = vm.repository as FirebaseChatRepository
                // The block is queued on the main dispatcher, so it does not run inside this
                // callback.
                vm.viewModelScope.launch(Dispatchers.Main) { StoreUnreadCount(vm, roomId, 0L)() }
                // removeMessagesListener is called before the new listener replaces the map entry
                // for roomId.
                vm.removeMessagesListener(roomId)
                val listener = ChatRoomListener(vm, roomId, 0)
                vm.messagesListeners[roomId] = listener
                repository.getRootReference().child(repository.messagesPath).child(roomId).orderByChild("timestamp").startAfter(it.toDouble()).addChildEventListener(listener)
            }
        }
    }

    override fun onCancelled(error: DatabaseError) {
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val scope = target as ProducerScope<Result<PrivateRoomInfoFirebaseDBModel>>
                scope.trySendBlocking(Result.failure(error.toException()))
            }
            else -> {
                val vm = target as ChatsMainActivityViewModel
                // On cancellation the view model only drops its roomInfoListeners entry for this
                // room; messagesListeners is left as it is.
                vm.roomInfoListeners.remove(roomId)
            }
        }
    }
}
