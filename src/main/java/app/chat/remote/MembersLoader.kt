/*
 * Streams a room's members as user-add operations. A key-ordered child listener on the members
 * node turns each member key into a user lookup, and each found user is sent to the producer
 * channel. The lookups run in scope2, so awaitClose removing the listener does not cancel them.
 */
package app.chat.remote

import app.chats.flow.AddUserFlowOp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking

class MembersLoader(
    private val dataSource: FirebaseChatRepository,
    private val roomId: String,
    private val scope2: CoroutineScope,
) {
    suspend fun load(scope: ProducerScope<Result<Any>>) {
        val query = dataSource.getRootReference()
            .child(dataSource.roomsPath)
            .child(roomId)
            .child("members")
        // Ordered copy of the query; a query can be ordered only once
        val query1 = query.orderByKey()
        val query2 = query1
        val listener = UserSnapshotListener(scope2, dataSource, scope)
        query2.addChildEventListener(listener)
        scope.awaitClose { query2.removeEventListener(listener) }
    }

    companion object {
        suspend fun fetchUserModel(
            dataSource: FirebaseChatRepository,
            userId: String,
            scope: ProducerScope<Result<Any>>,
        ) {
            // A failed lookup or a null user sends nothing, so that member is missing from the
            // stream.
            val user = dataSource.getUser(userId).getOrNull()
            if (user != null) {
                scope.trySendBlocking(Result.success(AddUserFlowOp(user)))
            }
        }
    }
}
