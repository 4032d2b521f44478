package app.chat.remote

import bn.v1_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class PushTokenUploader(
    private val dataSource: FirebaseChatRepository,
    private val userId: String,
) {
    suspend fun upload() {
        // The instance lookup runs under the class lock.
        val messaging = synchronized(FirebaseMessaging::class.java) {
            FirebaseMessaging.getInstance(yg.i_2.e())
        }
        val instanceId = messaging.b
        // Uses the existing instance when present. Otherwise the token is resolved on the
        // messaging executor.
        val task: Task<String> = if (instanceId != null) {
            (instanceId as aj.k_2).a()
        } else {
            val source = TaskCompletionSource<String>()
            messaging.g.execute(ci.f_2(3, messaging, source))
            source.task
        }
        val token = task.await()
        // A null token skips the write entirely, so nothing is uploaded.
        if (token != null) {
            withContext(bn.o0_2.b + v1_2.c) {
                PushTokenWriter(dataSource, userId, token).invoke()
            }
        }
    }
}
