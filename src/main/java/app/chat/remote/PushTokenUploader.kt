/*
 * Fetches the device's Firebase Messaging token and, when one is returned, passes it with the user
 * id to SetValueJob.
 */
package app.chat.remote

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class PushTokenUploader(
    private val dataSource: FirebaseChatRepository,
    private val userId: String,
) {
    suspend fun upload() {
        val token: String? = FirebaseMessaging.getInstance().token.await()
        if (token != null) {
            // NonCancellable lets the write finish on the IO dispatcher even if the caller is
            // cancelled.
            withContext(Dispatchers.IO + NonCancellable) {
                SetValueJob(dataSource, userId, token).invoke()
            }
        }
    }
}
