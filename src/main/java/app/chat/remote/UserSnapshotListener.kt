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
) : bi.a_2 {

    override fun a(error: bi.c_2) {
        // Errors are forwarded as a failure result. This listener never closes the channel itself.
        continuation.trySendBlocking(Result.failure(error.b()))
    }

    override fun b(snapshot: bi.b_2) = Unit

    override fun c(snapshot: bi.b_2) {
        // Loading suspends, so it is launched on the separate scope instead of running in the
        // callback.
        scope.launch {
            SnapshotUserLoader(snapshot, dataSource, continuation).load()
        }
    }

    override fun d(snapshot: bi.b_2) = Unit

    override fun e(snapshot: bi.b_2) {
        val key = snapshot.b.A()
        if (key != null) {
            val value = snapshot.a(Boolean::class.java)
            // Only an explicit false emits a removal. True, null or any other value reloads the
            // user.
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
