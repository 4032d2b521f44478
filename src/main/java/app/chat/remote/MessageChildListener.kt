/*
 * Turns child events under a messages query into Result values on a flow producer. Each added,
 * removed or changed child is decoded into a message model, given its node key as id, and wrapped
 * with a string resource id that names the operation. A cancellation is sent as a failure, and
 * moves are ignored.
 */
package app.chat.remote

import com.garlano.chats.domain.MessageChildEventListenerOp
import com.garlano.chats.domain.MessageFirebaseDBModel
import calculator.vault.hide.app.lock.photos.free.R
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

class MessageChildListener(private val channel: ProducerScope<Result<MessageChildEventListenerOp>>) : ChildEventListener {

    override fun onCancelled(error: DatabaseError) {
        channel.trySendBlocking(Result.failure(error.toException()))
    }

    override fun onChildMoved(snapshot: DataSnapshot, previousChildKey: String?) {}

    override fun onChildAdded(snapshot: DataSnapshot, previousChildKey: String?) {
        // Children that do not decode are skipped; the node key is not part of the decoded value,
        // so it is copied into id before the model is sent.
        snapshot.getValue(MessageFirebaseDBModel::class.java)?.let {
            it.id = snapshot.ref.key
            channel.trySendBlocking(Result.success(MessageChildEventListenerOp(it, R.string.message_added)))
        }
    }

    override fun onChildRemoved(snapshot: DataSnapshot) {
        snapshot.getValue(MessageFirebaseDBModel::class.java)?.let {
            it.id = snapshot.ref.key
            channel.trySendBlocking(Result.success(MessageChildEventListenerOp(it, R.string.message_removed)))
        }
    }

    override fun onChildChanged(snapshot: DataSnapshot, previousChildKey: String?) {
        snapshot.getValue(MessageFirebaseDBModel::class.java)?.let {
            it.id = snapshot.ref.key
            channel.trySendBlocking(Result.success(MessageChildEventListenerOp(it, R.string.message_modified)))
        }
    }
}
