/*
 * Decrypts a downloaded avatar with one fixed key and IV read from string resources, so every
 * avatar fetched this way shares that key; UrlDataFetcher then decodes the returned bytes.
 */
package app.avatar

import app.chat.crypto.AesEncryptor
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.domain.AESKeyInfo
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AvatarDecoder(private val loader: AvatarLoader, url: String) : UrlDataFetcher (loader.context, url) {
    override suspend fun decodeRequest(outputStream: ByteArrayOutputStream): ByteArray? {
        val bytes = outputStream.toByteArray()
        // The loader's keyStore must be an AesEncryptor, or this cast throws ClassCastException.
        val encryptor = loader.keyStore as AesEncryptor
        val keyInfo = AESKeyInfo(
            encryptor.context.getString(R.string.avatar_aes_key),
            encryptor.context.getString(R.string.avatar_aes_iv)
        )
        // Decryption runs on the Default dispatcher rather than the thread blocked in i.
        return withContext(Dispatchers.Default) {
            encryptor.decrypt(keyInfo, bytes)
        }
    }
}
