/*
 * Holds sign-in state and saves its results. The notification mode is read from and written to the
 * same preference key the settings screen uses, with "3" as the default. saveUser creates the user
 * through ChatRepository. On failure it clears loading and posts SignInFailed. On success it
 * stores the user as JSON under userInfoKey, tries a push token upload, then clears loading and
 * posts SignedIn.
 */
package com.garlano.chats.screens.signIn

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.remote.ChatRepository
import app.chat.remote.FirebaseChatRepository
import app.chat.remote.PushTokenUploader
import app.chat.remote.StorageSource
import app.chats.flow.SignInFailed
import app.chats.flow.SignInState
import app.chats.flow.SignedIn
import chats.preferences.ChatPreferencesStore
import com.garlano.chats.domain.UserFirebaseDBModel
import com.google.gson.Gson

/** Sign-in: nickname, avatar and notification mode; saves the user remotely and on this device. */
class SignInActivityViewModel(
    val chatPreferences: ChatPreferencesStore,
    val repository: StorageSource,
    val chatRepository: ChatRepository
) : ViewModel() {
    /**
     * Set by the sign-in screen to an "avatar_N" uri, starting at "avatar_0".
     */
    var avatarUri: Uri? = null
    val loading = MutableLiveData(false)
    /**
     * A second name for loading: both refer to the same LiveData, so a write through either
     * reaches every observer.
     */
    val isLoading: MutableLiveData<Boolean> get() = loading
    val signInState = MutableLiveData<SignInState>()

    /** "1" no notifications, "2" hidden text, "3" full text. */
    val notificationMode = MutableLiveData(
        chatPreferences.preferences().getString(chatPreferences.notificationsSettingsKey, "3")
    )

    fun selectNotificationMode(mode: Int) {
        // The preference is written before the LiveData, so the stored value is already saved when
        // observers react. Mode 1 is saved as "1".
        chatPreferences.preferences().edit().putString(chatPreferences.notificationsSettingsKey, mode.toString()).apply()
        notificationMode.value = mode.toString()
    }

    /** Writes the user, keeps it as this device's chat user and uploads the push token. */
    suspend fun saveUser(user: UserFirebaseDBModel) {
        // postValue rather than setValue, because this suspend function can resume off the main
        // thread. Posted values reach observers later, on the main thread.
        if (chatRepository.createUser(user).isFailure) {
            loading.postValue(false)
            signInState.postValue(SignInFailed())
            return
        }
        // The user is saved on this device only after the remote write has succeeded, so a failed
        // sign-in leaves userInfoKey unchanged.
        chatPreferences.preferences().edit().putString(chatPreferences.userInfoKey, Gson().toJson(user)).apply()
        // runCatching means a failed upload, a repository that is not a FirebaseChatRepository, or
        // a null user id does not stop sign-in; SignedIn is posted either way.
        runCatching { PushTokenUploader(chatRepository as FirebaseChatRepository, user.id!!).upload() }
        loading.postValue(false)
        signInState.postValue(SignedIn())
    }
}
