/*
 * Keeps the chat settings. notificationPreviewMode starts from the stored preference string under
 * the same key and "3" default the sign-in screen uses. setNotificationPreviewMode saves the new
 * mode and then updates the LiveData. init launches a SettingsFlowCollector for this view model in
 * viewModelScope, where it runs until the view model is cleared.
 */
package com.garlano.chats.screens.main.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.remote.ChatRepository
import app.chat.remote.FirebaseAuthHelper
import app.settings.ui.SettingsFlowCollector
import chats.preferences.ChatPreferencesStore
import com.garlano.chats.domain.UserFirebaseDBModel
import kotlinx.coroutines.launch

/** Chat settings: the user's name and avatar, the notification preview mode. */
class SettingsViewModel(
    val userIdProvider: FirebaseAuthHelper,
    val chatRepository: ChatRepository,
    val chatPreferences: ChatPreferencesStore
) : ViewModel() {
    val userName = MutableLiveData<UserFirebaseDBModel>()
    val notificationPreviewMode = MutableLiveData(
        chatPreferences.preferences().getString(chatPreferences.notificationsSettingsKey, "3")
    )

    init {
        viewModelScope.launch { SettingsFlowCollector(this@SettingsViewModel).collect(this) }
    }

    fun setNotificationPreviewMode(mode: Int) {
        // apply() writes to disk asynchronously, so the LiveData changes at once. For example,
        // mode 2 is stored and shown as the string "2".
        chatPreferences.preferences().edit().putString(chatPreferences.notificationsSettingsKey, mode.toString()).apply()
        notificationPreviewMode.value = mode.toString()
    }
}
