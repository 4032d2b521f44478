/*
 * Feeds child events of a messages query into a flow producer and keeps listening until the
 * producer's channel closes, then detaches the listener.
 */
package app.chat.remote

import com.garlano.chats.domain.MessageChildEventListenerOp
import com.google.firebase.database.Query
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ObserveMessagesFlow(private val messagesRef: Query) {
    suspend operator fun invoke(scope: ProducerScope<Result<MessageChildEventListenerOp>>) {
        val listener = MessageChildListener(scope)
        messagesRef.addChildEventListener(listener)
        scope.awaitClose { messagesRef.removeEventListener(listener) }
    }
}
