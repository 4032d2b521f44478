package app.chat.crypto

/** Encrypts and decrypts chat texts, file names and file bytes with each room's AES key. */
interface AudioMessageSender {
    suspend fun encrypt(roomId: String, text: String): String?

    suspend fun encryptFileName(roomId: String, fileName: String): String?

    suspend fun decrypt(roomId: String, text: String?): String?

    suspend fun getMessageText(roomId: String, text: String?): String?

    suspend fun decryptHexToByteArrayAudio(encryptedData: ByteArray?, name: String): ByteArray?

    suspend fun encryptBase64UrlSafe(name: String, str: String): String?
}
