/*
 * Streams the user node at usersPath/roomId into a flow producer through a type 0
 * DatabaseCallbacks listener, suspends in awaitClose until the collector cancels, and then removes
 * that listener.
 */
package app.chat.remote

import com.garlano.chats.domain.UserFirebaseDBModel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ObservePrivateRoomFlow(
    private val repository: FirebaseChatRepository,
    private val roomId: String
) {
    suspend operator fun invoke(scope: ProducerScope<Result<UserFirebaseDBModel>>) {
        val ref = repository.getRootReference()
            .child(repository.usersPath)
            .child(roomId)

        val listener = DatabaseCallbacks(scope, 0)

        ref.addValueEventListener(listener)
        scope.awaitClose { ref.removeEventListener(listener) }
    }
}
