package app.startup

import androidx.appcompat.app.AppCompatActivity
import app.chat.remote.FirebaseChatRepository
import app.chat.remote.RemoveValueJob
import app.services.AppServices
import bn.g0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class StartupSessionTask(
    private val services: AppServices,
    private val activity: AppCompatActivity,
) {
    suspend fun run() {
        val pref = services.chatPreferences.preferences()
        g0_2.Z(services.chatPreferences.userInfoKey, pref, "")
        val authHelper = services.firebaseAuthHelper
        authHelper.instance.b()
        // Runs the UI task on the main thread before the user id is read.
        withContext(Dispatchers.Main, ActivityUiTask(activity, null))
        // With no signed-in user id, the removal job is skipped.
        val userId = authHelper.userId ?: return
        val repository = services.chatRepository as FirebaseChatRepository
        // NonCancellable lets the removal finish even if the caller's coroutine is cancelled.
        withContext(Dispatchers.IO + NonCancellable, RemoveValueJob(repository, userId, null))
    }
}
