/*
 * Gives access to the default shared preferences, with key names read from string resources when
 * the store is built. Per-room keys add the chat ID to a base key after a slash. The preferences
 * themselves are opened lazily on first use, and stored user info is decoded from JSON.
 */
package chats.preferences

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.domain.UserFirebaseDBModel
import com.google.gson.Gson

class ChatPreferencesStore(context: Context) {
    /**
     * The context is kept by the lazy initializer until preferences() is first called. After that,
     * the same SharedPreferences instance is returned on every call.
     */
    private val lazyPrefs by lazy { PreferenceManager.getDefaultSharedPreferences(context) }

    val userInfoKey = context.getString(R.string.user_info_key)
    val notifKey = context.getString(R.string.notif_key)
    val activeStateKey = context.getString(R.string.chat_room_active_state_key)
    val muteStateKey = context.getString(R.string.chat_room_notifications_mute_state_key)
    val notificationsSettingsKey = context.getString(R.string.notifications_settings_key)

    /**
     * For a chat ID "abc", the result is the resolved base key string followed by "/abc". Each
     * room therefore gets its own entry under the shared prefix.
     */
    fun roomMuteKey(chatId: String) = "$muteStateKey/$chatId"
    fun roomNotifKey(chatId: String) = "$notifKey/$chatId"

    fun preferences(): SharedPreferences = lazyPrefs

    /**
     * Returns null when the key is absent or holds an empty string. Otherwise Gson decodes the
     * JSON into a UserFirebaseDBModel.
     */
    fun getUserInfo(): UserFirebaseDBModel? {
        val gson = Gson()
        val userInfoJson = preferences().getString(userInfoKey, "")
        return if (!userInfoJson.isNullOrEmpty()) gson.fromJson(
            userInfoJson,
            UserFirebaseDBModel::class.java
        ) else null
    }
}
