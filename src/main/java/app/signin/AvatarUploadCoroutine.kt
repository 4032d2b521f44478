/*
 * Finishes sign-in by settling the user's avatar URL and then saving the user through the view
 * model.
 */
package app.signin

import app.chat.remote.StorageRepository
import app.chats.flow.SignInFailed
import com.garlano.chats.domain.UserFirebaseDBModel
import com.garlano.chats.screens.signIn.SignInActivityViewModel

class AvatarUploadCoroutine(
    private val viewModel: SignInActivityViewModel,
    private val user: UserFirebaseDBModel,
) {
    internal suspend operator fun invoke() {
        val avatarUri = viewModel.avatarUri
        // Without an avatar URI the user is saved unchanged.
        if (avatarUri != null) {
            val path = avatarUri.path
            // A path already starting with avatar_ is stored as the URI string. Any other URI, or
            // one with no path, goes to cacheUri first; on failure loading is cleared,
            // SignInFailed is posted and the user is not saved.
            if (path == null || !path.startsWith("avatar_")) {
                val imgUrl = (viewModel.repository as StorageRepository)
                    .cacheUri(user.id!!, viewModel.avatarUri!!)
                if (imgUrl.isSuccess) {
                    user.avatarImgUrl = imgUrl.getOrNull().toString()
                    viewModel.saveUser(user)
                } else {
                    viewModel.loading.postValue(false)
                    viewModel.signInState.postValue(SignInFailed())
                }
                return
            }
            user.avatarImgUrl = viewModel.avatarUri.toString()
        }
        viewModel.saveUser(user)
    }
}
