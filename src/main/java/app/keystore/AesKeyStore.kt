/*
 * Stores and reads one AES key info per room as a JSON string in shared preferences, under a key
 * made of the resource prefix, an underscore and the room id.
 */
package app.keystore

import android.content.Context
import android.content.SharedPreferences
import app.vault.callbacks.DeferredTask
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.domain.AESKeyInfo
import com.google.gson.Gson
import security.SecurePreferencesProvider

/**
 * Keeps the AES key info of each room as JSON in shared preferences.
 */
class AesKeyStore(override val context: Context) : SecurePreferencesProvider {

    val keyPrefix: String = context.getString(R.string.aes_key)

    val preferences: SharedPreferences by lazy { DeferredTask(this, 25)() as SharedPreferences }

    /**
     * Returns null when nothing was saved for the room or the stored string is empty, and
     * otherwise parses the JSON with Gson.
     */
    fun getKeyInfo(roomId: String): AESKeyInfo? {
        val gson = Gson()
        val value = preferences.getString("${keyPrefix}_$roomId", "")
        return if (value.isNullOrEmpty()) {
            null
        } else {
            gson.fromJson(value, AESKeyInfo::class.java)
        }
    }

    fun saveKeyInfo(roomId: String, keyInfo: AESKeyInfo?) {
        val gson = Gson()
        val keyInfoJson = gson.toJson(keyInfo)
        preferences.edit().putString("${keyPrefix}_$roomId", keyInfoJson).apply()
    }
}
