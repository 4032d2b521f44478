/*
 * Forwards messages into one room. Only when that succeeds does it set the shared flag, which
 * tells the caller that at least one forward worked.
 */
package app.chat.remote

import com.garlano.chats.domain.ForwardMessagesWrapper
import com.garlano.chats.domain.PrivateRoomFirebaseDBModel
import com.garlano.chats.domain.UserFirebaseDBModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.cancellation.CancellationException

suspend fun forwardMessage(
    database: FirebaseChatRepository,
    forwardWrapper: ForwardMessagesWrapper,
    room: PrivateRoomFirebaseDBModel,
    user: UserFirebaseDBModel,
    doneFlag: AtomicBoolean
) {
    try {
        database.forwardMessages(forwardWrapper, room.id, user)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        return
    }

    try {
        doneFlag.set(true)
    } catch (exception: Exception) {
    }
}
