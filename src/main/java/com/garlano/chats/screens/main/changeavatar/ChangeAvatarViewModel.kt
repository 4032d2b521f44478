/*
 * Saves an avatar for the signed-in user and reports the outcome in avatarChanged, with loading
 * true while it works.
 */
package com.garlano.chats.screens.main.changeavatar

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.remote.ChatRepository
import app.chat.remote.FirebaseAuthHelper
import app.chat.remote.StorageSource

/** Changes the user's avatar: a built-in "avatar_<n>" or an uploaded, encrypted picture. */
class ChangeAvatarViewModel(
    val authHelper: FirebaseAuthHelper,
    val storage: StorageSource,
    val chatRepository: ChatRepository
) : ViewModel() {
    val loading = MutableLiveData(false)
    val avatarChanged = MutableLiveData<Boolean>()

    suspend fun changeAvatar(avatar: Uri) {
        // Without a user id it returns before touching loading or avatarChanged.
        val userId = authHelper.getUserId() ?: return
        loading.postValue(true)
        val path = avatar.path
        // Example: Uri.parse("avatar_3") has path "avatar_3" and is stored as is. Any other Uri
        // goes through storage.cacheUri, and a failed result gives null.
        val url = if (path != null && path.startsWith("avatar_")) path else storage.cacheUri(userId, avatar).getOrNull()?.toString()
        // False when there is no URL or updateAvatarUrl returns false.
        avatarChanged.postValue(url != null && chatRepository.updateAvatarUrl(userId, url))
        loading.postValue(false)
    }
}
