package app.chat.remote

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class InfoLoader(
    private val dataSource: FirebaseChatRepository,
    private val userId: String,
) {
    suspend fun load(scope: ProducerScope<Result<Any>>) {
        val ref = dataSource.getRootReference()
            .z(dataSource.roomsPath)
            .z(userId)
            .z("info")
        // The listener sends room info updates into the producer scope.
        val listener = RoomInfoListener(userId, scope)
        ref.d(listener)
        // The listener stays attached until the collector closes the channel.
        scope.awaitClose { ref.removeEventListener(listener) }
    }
}
