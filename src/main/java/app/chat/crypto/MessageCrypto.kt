package app.chat.crypto

import android.content.Context
import android.util.Base64
import app.keystore.AesKeyStore
import com.garlano.chats.domain.AESKeyInfo

/** Decrypts message texts (Base64 DEFAULT) and file names (Base64 URL_SAFE|NO_WRAP) with a room key at hand. */
class MessageCrypto(val context: Context) {
    private val encryptor by lazy { AesEncryptor(context, AesKeyStore(context)) }

    fun decryptMessage(key: AESKeyInfo, text: String): String? = decrypt(key, text, Base64.DEFAULT)

    fun generateFileName(key: AESKeyInfo, name: String): String? = decrypt(key, name, Base64.URL_SAFE or Base64.NO_WRAP)

    companion object {
        /** The plain name of a room's file from its download URL (the Storage object name is the encrypted file name). */
        @JvmStatic
        fun decryptContentUrl(context: Context, roomId: String, url: String): String? {
            val name = runCatching { com.google.firebase.storage.FirebaseStorage.getInstance().getReferenceFromUrl(url).name }.getOrNull() ?: return null
            val key = AesKeyStore(context).getKeyInfo(roomId) ?: return name
            return MessageCrypto(context).generateFileName(key, name)
        }
    }

    private fun decrypt(key: AESKeyInfo, text: String, flags: Int): String? = try {
        DecryptKeyCoroutine(key, encryptor, Base64.decode(text, flags)).invoke()?.toString(Charsets.UTF_8) ?: text
    } catch (e: Exception) {
        text
    }
}
