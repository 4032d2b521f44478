/*
 * Keeps a live listener on the info node at roomsPath/userId and streams its updates into the
 * given producer channel through RoomListenerCallbacks.
 */
package app.chat.remote

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class InfoLoader(
    private val dataSource: FirebaseChatRepository,
    private val userId: String,
) {
    suspend fun load(scope: ProducerScope<Result<Any>>) {
        val ref = dataSource.getRootReference()
            .child(dataSource.roomsPath)
            .child(userId)
            .child("info")
        // Generic casts are not checked at runtime, so this cast never throws here.
        val listener = RoomListenerCallbacks(userId, scope as ProducerScope<Result<com.garlano.chats.domain.PrivateRoomInfoFirebaseDBModel>>)
        ref.addValueEventListener(listener)
        scope.awaitClose { ref.removeEventListener(listener) }
    }
}
