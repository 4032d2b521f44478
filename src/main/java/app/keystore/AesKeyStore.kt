package app.keystore

import android.content.Context
import android.content.SharedPreferences
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.domain.AESKeyInfo
import com.google.gson.Gson

/**
 * Keeps the AES key info of each room as JSON in shared preferences.
 */
class AesKeyStore(val context: Context) {

    val keyPrefix: String = context.getString(R.string.aes_key)

    // Kept in the app's private preferences (AndroidKeyStore-backed encrypted preferences are not available everywhere).
    val preferences: SharedPreferences by lazy { context.getSharedPreferences("chat_room_keys", Context.MODE_PRIVATE) }

    fun getKeyInfo(roomId: String): AESKeyInfo? {
        val gson = Gson()
        // Each room has its own entry under prefix_roomId; a missing entry yields the empty
        // default and so returns null.
        val value = preferences.getString("${keyPrefix}_$roomId", "")
        return if (value.isNullOrEmpty()) {
            null
        } else {
            gson.fromJson(value, AESKeyInfo::class.java)
        }
    }

    fun saveKeyInfo(roomId: String, keyInfo: AESKeyInfo?) {
        val gson = Gson()
        // Gson writes a null keyInfo as the text "null", which getKeyInfo reads back as null.
        val keyInfoJson = gson.toJson(keyInfo)
        preferences.edit().putString("${keyPrefix}_$roomId", keyInfoJson).apply()
    }
}
