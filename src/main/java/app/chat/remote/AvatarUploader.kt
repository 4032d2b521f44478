/*
 * Reads an image from a content Uri, encrypts it with key info chosen by its MIME type, and
 * uploads the ciphertext to Firebase Storage. The upload's own Result is handed back to the
 * caller.
 */
package app.chat.remote

import android.net.Uri
import com.google.firebase.storage.FirebaseStorage
import app.util.AppUtils

class AvatarUploader(
    private val imageUri: Uri,
    private val uploader: StorageRepository,
    private val chatId: String,
    private val userId: String,
    private val displayName: String,
    private val mimeType: String,
) {
    suspend fun upload(): Result<Uri?> {
        // The object path is chatId/userId/displayName, so two uploads with the same three values
        // write to the same storage object.
        val ref = FirebaseStorage.getInstance().reference
            .child(chatId)
            .child(userId)
            .child(displayName)

        val rawBytes = AppUtils.readBytes(uploader.metadataStore, uploader.context, imageUri)
        val encryptor = uploader.encryptor
        val encrypted = encryptor.encrypt(
            keys = encryptor.keyStore.getKeyInfo(mimeType),
            bytes = rawBytes,
        )

        // When encryption returns null, the upload fails.
        val payload = encrypted
            ?: return Result.failure(IllegalStateException("No encrypted data for $mimeType"))
        return uploader.uploadBytes(ref, payload)
    }
}
