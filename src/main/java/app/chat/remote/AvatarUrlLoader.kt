/*
 * Watches a user's avatarImgUrl node and forwards its updates into the caller's producer channel
 * until that channel closes.
 */
package app.chat.remote

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class AvatarUrlLoader(
    private val dataSource: FirebaseChatRepository,
    private val userId: String,
) {
    suspend fun load(scope: ProducerScope<Result<Any>>) {
        val ref = dataSource.getRootReference()
            .child(dataSource.usersPath)
            .child(userId)
            .child("avatarImgUrl")
        val listener = DatabaseCallbacks(scope, 1)
        ref.addValueEventListener(listener)
        // Suspends until the channel closes or is cancelled, then detaches the listener.
        scope.awaitClose { ref.removeEventListener(listener) }
    }
}
