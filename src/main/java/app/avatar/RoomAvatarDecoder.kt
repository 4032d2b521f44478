/*
 * Decrypts a downloaded room avatar with the key that the encryptor's key store returns for
 * roomId, unlike AvatarDecoder's fixed resource key.
 */
package app.avatar

import app.chat.crypto.AesEncryptor
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RoomAvatarDecoder(private val loader: AvatarLoader, private val roomId: String, url: String) : UrlDataFetcher (loader.context, url) {
    override suspend fun decodeRequest(outputStream: ByteArrayOutputStream): ByteArray? {
        val bytes = outputStream.toByteArray()
        val encryptor = loader.keyStore as AesEncryptor
        var result: ByteArray? = null
        // An empty download skips the key lookup and returns null, so UrlDataFetcher keeps the
        // raw, empty bytes.
        if (bytes.isNotEmpty()) {
            val keyInfo = encryptor.keyStore.getKeyInfo(roomId)
            result = withContext(Dispatchers.Default) {
                encryptor.decrypt(keyInfo, bytes)
            }
        }
        return result
    }
}
