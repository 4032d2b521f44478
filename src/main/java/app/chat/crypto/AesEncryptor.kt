/*
 * Encrypts and decrypts chat text, file names and audio bytes, looking up key info by room name in
 * the key store and running the cipher coroutines on Dispatchers.Default. Strings become UTF-8
 * bytes, pass through transform and are then Base64-encoded. Decryption reverses these steps, but
 * each decrypt path handles failure in its own way.
 */
package app.chat.crypto

import android.content.Context
import android.util.Base64
import app.contacts5.ContactException
import app.keystore.AesKeyStore
import kotlinx.coroutines.Dispatchers
import com.garlano.chats.domain.AESKeyInfo
import kotlinx.coroutines.withContext

class AesEncryptor(val context: Context, val keyStore: AesKeyStore) :AudioMessageSender{
    /**
     * The result is encoded with Base64.DEFAULT, which uses the standard alphabet and wraps lines.
     */
    override suspend fun encrypt(roomId: String, text: String): String? = encryptBase64UrlSafe(roomId, text)

    /**
     * Flag 10 is URL_SAFE | NO_WRAP, so the encoded name contains no '/' and no newlines.
     */
    override suspend fun encryptFileName(roomId: String, fileName: String): String? = encryptBase64(roomId, fileName)

    override suspend fun decrypt(roomId: String, text: String?): String? = decryptBase64(roomId, text)

    override suspend fun getMessageText(roomId: String, text: String?): String? = decryptToString(roomId, text)

    suspend fun encrypt(keys: AESKeyInfo?, bytes: ByteArray): ByteArray? = transform(keys, bytes)

    /**
     * The caller passes the key info in directly, so no key store lookup happens here.
     */
    suspend fun decrypt(keyInfo: AESKeyInfo?, bytes: ByteArray): ByteArray? =
        withContext(Dispatchers.Default) { DecryptKeyCoroutine(keyInfo, this@AesEncryptor, bytes).invoke() }

    companion object {
        @JvmStatic
        @Throws(ContactException::class)
        fun decodeBase64(flags: Int, str: String): ByteArray {
            try {
                return Base64.decode(str, flags)
            } catch (e: Exception) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("decryptBASE64 string $str")
                throw ContactException(e, 6)
            }
        }

        @JvmStatic
        fun decodeBase64Bytes(encryptor: AesEncryptor, str: String): ByteArray {
            return decodeBase64(0, str)
        }
    }

    suspend fun decryptBase64(name: String, str: String?): String? {
        // A null str throws through !!, while a blank one returns null before any key lookup.
        if (str!!.isBlank()) return null
        val decryptKeyInfo = keyStore.getKeyInfo(name)
        // Any exception, or a null decryption result, returns the input unchanged, so text that
        // cannot be decrypted passes through as it is.
        return try {
            val decodeBase64 = decodeBase64(10, str)

            val decodeBase642 = withContext(Dispatchers.Default) {
                    DecryptKeyCoroutine(
                        decryptKeyInfo, this@AesEncryptor, decodeBase64   ).invoke()
                }
            if (decodeBase642 != null) String(decodeBase642, Charsets.UTF_8) else str

        } catch (e: Exception) {
            return str
        }
    }

    suspend fun decryptToString(name: String, str: String?): String? {
        if (str!!.isBlank()) {
            return null
        }

        val decryptKeyInfo = keyStore.getKeyInfo(name)
        // This path decodes with flags 0, and a decode failure is not caught here, so it escapes
        // as ContactException.
        val decodeBase64 = decodeBase64(0, str)
        val decodeBase642 = withContext(Dispatchers.Default) {
                DecryptKeyCoroutine(
                    decryptKeyInfo, this@AesEncryptor, decodeBase64
                ).invoke()
            }

        // A failed decryption returns null here, where decryptBase64 would return the input
        // instead.
        return if (decodeBase642 != null) String(decodeBase642, Charsets.UTF_8) else null
    }
    override suspend fun decryptHexToByteArrayAudio(encryptedData: ByteArray?, name: String): ByteArray? {
        // Empty data returns null without a key lookup, and null data throws through !!.
        if (encryptedData!!.isEmpty()) return null
        val decryptKeyInfo = keyStore.getKeyInfo(name)
        return withContext(Dispatchers.Default) {
            DecryptKeyCoroutine(
                decryptKeyInfo, this@AesEncryptor, encryptedData
            ).invoke()
        }
    }
    suspend fun encryptBase64(name: String, str: String): String? {

        val encryptKeyInfo = keyStore.getKeyInfo(name)
        val selfTransform = transform(encryptKeyInfo, str.toByteArray(Charsets.UTF_8))

        return selfTransform?.let {
            Base64.encodeToString(it, 10)
        }
    }

    override suspend fun encryptBase64UrlSafe(name: String, str: String): String? {
        val encryptKeyInfo = keyStore.getKeyInfo(name)
        val selfTransform = transform(encryptKeyInfo, str.toByteArray(Charsets.UTF_8))
        return selfTransform?.let {
            Base64.encodeToString(it, Base64.DEFAULT)
        }
    }

/**
 * Every encrypt path ends up here, and a null result makes the Base64 callers return null as well.
 */
suspend fun transform(keyInfo: AESKeyInfo?, bArr: ByteArray): ByteArray? {

        val encryptKeyCoroutine = withContext(Dispatchers.Default) {
            EncryptKeyCoroutine(
              keyInfo  , this@AesEncryptor, bArr
            ).invoke()

            }
               return encryptKeyCoroutine
    }
}
