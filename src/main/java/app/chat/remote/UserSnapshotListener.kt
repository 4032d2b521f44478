/*
 * Maps membership events on a room's members node to flow operations. An added child, or a child
 * changed to anything but false, starts a user lookup in the given scope. A child changed to false
 * emits a remove operation for its key, and a cancelled listener sends a failed Result.
 */
package app.chat.remote

import app.chats.flow.RemoveUserFlowOp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.launch

class UserSnapshotListener(
    private val scope: CoroutineScope,
    private val dataSource: FirebaseChatRepository,
    private val continuation: ProducerScope<Result<Any>>,
) : com.google.firebase.database.ChildEventListener {

    override fun onCancelled(error: com.google.firebase.database.DatabaseError) {
        continuation.trySendBlocking(Result.failure(error.toException()))
    }

    override fun onChildMoved(snapshot: com.google.firebase.database.DataSnapshot, previousChildName: String?) = Unit

    override fun onChildAdded(snapshot: com.google.firebase.database.DataSnapshot, previousChildName: String?) {
        scope.launch {
            SnapshotUserLoader(snapshot, dataSource, continuation).load()
        }
    }

    /**
     * Deleting a member child emits nothing, so only setting its value to false removes the user
     * from the stream.
     */
    override fun onChildRemoved(snapshot: com.google.firebase.database.DataSnapshot) = Unit

    override fun onChildChanged(snapshot: com.google.firebase.database.DataSnapshot, previousChildName: String?) {
        val key = snapshot.key
        if (key != null) {
            val value = snapshot.getValue(Boolean::class.java)
            // For example, a change to false sends a remove operation, while true or null reloads
            // the user and sends an add operation again.
            if (value == false) {
                continuation.trySendBlocking(Result.success(RemoveUserFlowOp(key)))
            } else {
                scope.launch {
                    UserLoader(dataSource, key, continuation).load()
                }
            }
        }
    }
}
