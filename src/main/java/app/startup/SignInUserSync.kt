/*
 * Completes a sign-in attempt for the sign-in screen by asking the adapter's Firebase auth helper
 * to ensure a signed-in user. On success it builds a user model from the current Firebase user,
 * preferring the passed name over the account display name. It then launches AvatarUploadCoroutine
 * on the view model's scope with the IO dispatcher. On failure it shows a long snackbar with a
 * retry action and clears the view model's loading flag.
 */
package app.startup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import app.bridge.MultiAdapter
import app.chat.remote.FirebaseAuthHelper
import app.chats.ui.ChatUiHost
import app.signin.AvatarUploadCoroutine
import app.signin.SignInClickListener
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.domain.UserFirebaseDBModel
import com.garlano.chats.screens.signIn.SignInActivity
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SignInUserSync(
    private val container: MultiAdapter,
    private val activity: AppCompatActivity,
    private val name: String?,
) {
    suspend fun run() {
        val authHelper = container.target as FirebaseAuthHelper
        val result = authHelper.ensureSignedIn()
        // When the activity is not a ChatUiHost, the method returns without any UI update,
        // whatever the sign-in result.
        val host = activity as? ChatUiHost ?: return
        if (result.isSuccess) {
            val user = (authHelper.authLazy.value as FirebaseAuth).currentUser
            val userFromFirebaseUser = if (user != null) {
                UserFirebaseDBModel(
                    user.uid,
                    name ?: user.displayName,
                    user.email,
                    avatarImgUrl = user.photoUrl?.toString(),
                )
            } else {
                null
            }
            // The host must be a SignInActivity, or this cast throws.
            val viewModel = (host as SignInActivity).viewModel
            if (userFromFirebaseUser != null) {
                viewModel.viewModelScope.launch(Dispatchers.IO) { AvatarUploadCoroutine(viewModel, userFromFirebaseUser)() }
                return
            }
            // When there is no current user, only the loading flag is cleared, and postValue lets
            // this run off the main thread.
            viewModel.isLoading.postValue(false)
            return
        }
        val signInActivity = host as SignInActivity
        val binding = signInActivity.binding
        val snackbar = Snackbar.make(binding.signInButton, R.string.TRANS_OPERATION_FAILED, Snackbar.LENGTH_LONG)
        snackbar.setAction(signInActivity.getString(R.string.TRANS_RETRY), SignInClickListener(signInActivity, 6))
        snackbar.show()
        signInActivity.viewModel.isLoading.postValue(false)
    }
}
