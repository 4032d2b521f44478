/*
 * Forwards the same messages to every room at once, one async child per room. It reports whether
 * any forward succeeded through one shared atomic flag.
 */
package app.chat.remote

import com.garlano.chats.domain.ForwardMessagesWrapper
import com.garlano.chats.domain.PrivateRoomFirebaseDBModel
import com.garlano.chats.domain.UserFirebaseDBModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

suspend fun forwardToRooms(
    rooms: ArrayList<PrivateRoomFirebaseDBModel>,
    database: FirebaseChatRepository,
    wrapper: ForwardMessagesWrapper,
    user: UserFirebaseDBModel
): Boolean {
    val completionFlag = AtomicBoolean(false)
    // coroutineScope returns only after every child has finished. A child that is cancelled
    // cancels its siblings.
    coroutineScope {
        val coroutines = rooms.map { room ->
            async {
                forwardMessage(database, wrapper, room, user, completionFlag)
            }
        }

        if (coroutines.isNotEmpty()) {
            coroutines.awaitAll()
        }
    }

    // The result is false for an empty room list or when every forward failed.
    return completionFlag.get()
}
