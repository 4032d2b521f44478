/*
 * Signs the user out by setting the stored user info to an empty string, signing out of Firebase
 * and finishing the activity on the main thread. It then removes the user's remote value. The
 * removal runs on IO under NonCancellable, so finishing the activity or cancelling the caller does
 * not stop it.
 */
package app.startup

import androidx.appcompat.app.AppCompatActivity
import app.chat.remote.FirebaseChatRepository
import app.chat.remote.RemoveValueJob
import support.AppServices
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class StartupSessionTask(
    private val services: AppServices,
    private val activity: AppCompatActivity,
) {
    suspend fun run() {
        val pref = services.chatPreferences.preferences()
        pref.edit().putString(services.chatPreferences.userInfoKey, "").apply()
        val authHelper = services.firebaseAuthHelper
        // The user id is read while the user is still signed in.
        val userId = authHelper.getUserId()
        (authHelper.authLazy.value as FirebaseAuth).signOut()
        withContext(Dispatchers.Main) { activity.finish() }
        // No remote removal happens when no user id was available.
        if (userId == null) return
        val repository = services.chatRepository as FirebaseChatRepository
        withContext(Dispatchers.IO + NonCancellable) { RemoveValueJob(repository, userId)() }
    }
}
