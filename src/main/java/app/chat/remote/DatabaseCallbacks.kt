/*
 * Adapts a Realtime Database value listener to three consumers chosen by type: 0 decodes a user
 * model into a flow producer, 1 forwards a raw string into one, and any other value decodes a
 * private room model, sets its id to the node key and posts it to a chat room view model. Each
 * branch casts target without a check, so the caller must pair type with a matching target or the
 * first callback throws ClassCastException.
 */
package app.chat.remote

import com.garlano.chats.domain.PrivateRoomFirebaseDBModel
import com.garlano.chats.domain.UserFirebaseDBModel
import com.garlano.chats.screens.main.chat.room.ChatRoomViewModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

// type 0 sends a user, 1 sends a string value, any other type updates the chat room view model.
class DatabaseCallbacks(
    private val target: Any,
    private val type: Int
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        when (type) {
            // getValue returns null for a missing node, so nothing is emitted in that case.
            0 -> snapshot.getValue(UserFirebaseDBModel::class.java)?.let {
                @Suppress("UNCHECKED_CAST")
                val scope = target as ProducerScope<Result<UserFirebaseDBModel>>
                scope.trySendBlocking(Result.success(it))
            }
            // Numbers, maps and other non-string values fail the safe cast and are dropped.
            1 -> (snapshot.value as? String)?.let {
                @Suppress("UNCHECKED_CAST")
                val scope = target as ProducerScope<Result<String>>
                scope.trySendBlocking(Result.success(it))
            }
            else -> snapshot.getValue(PrivateRoomFirebaseDBModel::class.java)?.let {
                val vm = target as ChatRoomViewModel
                it.id = snapshot.ref.key
                vm.roomLiveData.postValue(it)
            }
        }
    }

    override fun onCancelled(error: DatabaseError) {
        // Only types 0 and 1 forward the error; with the view model target a cancellation has no
        // effect.
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val scope = target as ProducerScope<Result<UserFirebaseDBModel>>
                scope.trySendBlocking(Result.failure(error.toException()))
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val scope = target as ProducerScope<Result<String>>
                scope.trySendBlocking(Result.failure(error.toException()))
            }
        }
    }
}
