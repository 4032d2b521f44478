package app.chat.remote

import android.net.Uri
import crypto.ImageEncryptor
import firebase.FirebaseHub
import util.AppUtils

class AvatarUploader(
    private val imageUri: Uri,
    private val uploader: StorageRepository,
    private val chatId: String,
    private val userId: String,
    private val displayName: String,
    private val mimeType: String,
) {
    suspend fun upload(): Result<Any> {
        val ref = FirebaseHub.getStorage()
            .e(chatId)
            .b(userId)
            .b(displayName)

        val rawBytes = AppUtils.readBytes(uploader.getMetadataStore(), uploader.getContext(), imageUri)
        // Throws ClassCastException if the uploader's encryptor is another type.
        val encryptor = uploader.getEncryptor() as ImageEncryptor
        // The keys are chosen by MIME type.
        val encrypted = encryptor.encrypt(
            keys = encryptor.keyStore.getKeys(mimeType),
            bytes = rawBytes,
        )

        // When encryption returns null, the raw bytes are uploaded instead.
        val payload = encrypted ?: rawBytes
        return uploader.uploadBytes(ref, payload)
    }
}
