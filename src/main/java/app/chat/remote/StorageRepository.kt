package app.chat.remote

import android.content.Context
import android.net.Uri
import app.chat.crypto.AesEncryptor
import app.chat.crypto.AudioMessageSender
import app.chat.crypto.CipherConfig
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Thin wrapper around Firebase Storage uploads.
 */
class StorageRepository(
    val context: Context,
    val metadataStore: CipherConfig,
    val client: AudioMessageSender
): StorageSource {
    val encryptor: AesEncryptor
        get() = client as AesEncryptor

    /**
     * Throws IllegalArgumentException for null bytes before any upload task is created.
     */
    suspend fun uploadBytes(storageRef: StorageReference, bytes: ByteArray?): Result<Uri?> {
        Preconditions.checkArgument(bytes != null, "bytes cannot be null")
        val taskSnapshot = storageRef.putBytes(bytes!!)
        taskSnapshot.await()
        // A failed snapshot with no recorded exception still returns a failure, using a plain
        // Exception.
        if (!taskSnapshot.isSuccessful()) {
            val exception = taskSnapshot.getException() ?: Exception()
            return Result.failure(exception)
        }
        val metadata = taskSnapshot.result.metadata
        // Any null link in this chain yields a successful result holding a null URI, not a
        // failure.
        val downloadUri = metadata?.reference?.downloadUrl?.await()
        return Result.success(downloadUri)
    }

    suspend fun uploadFromUri(fileName: String, storageRef: StorageReference, uri: Uri): Result<Uri?> {
        // A null stream or a read error on open leaves uploadBytes null, which selects the plain
        // URI upload below.
        val uploadBytes = context.contentResolver.openInputStream(uri)?.buffered()?.use { it.readBytes() }
        // The key is chosen by fileName, so decryption needs the same name. Throws
        // ClassCastException if client is not an AesEncryptor.
        val encryptedUploadData = uploadBytes?.let { encryptor.encrypt(encryptor.keyStore.getKeyInfo(fileName), it) }
        // Bytes that were read but give no encrypted data fail, as AvatarUploader's do.
        if (uploadBytes != null && encryptedUploadData == null) return Result.failure(IllegalStateException("No encrypted data for $fileName"))
        // Upload the encrypted bytes, or the file itself when it could not be read
        val task = if (encryptedUploadData != null) {
            Preconditions.checkArgument(true, "bytes cannot be null")
            storageRef.putBytes(encryptedUploadData)
        } else {
            Preconditions.checkArgument(uri != null, "uri cannot be null")
            storageRef.putFile(uri)
        }
        val result = try { task.await() } catch (e: Exception) { null }
        val taskSnapshot = task
        // A missing result or snapshot counts as a failure, like an unsuccessful upload.
        if (result == null || !taskSnapshot.isSuccessful ) {
            val exception = taskSnapshot.exception ?: Exception()
            return Result.failure(exception)
        }
        val metadata = result.metadata
        val downloadUri = metadata?.reference?.downloadUrl?.await()
        return Result.success(downloadUri)
    }

    /**
     * Upload the file referenced by [fileUri] and return the result of the upload.
     */
    override suspend fun uploadFile(roomId: String, userId: String, fileName: String, fileUri: Uri, messageKey: String): Result<Uri?> {
        return withContext(Dispatchers.IO + NonCancellable) {
           AvatarUploader(fileUri,this@StorageRepository,roomId,userId,fileName,roomId).upload()
        }
    }

    /**
     * Upload the document referenced by [fileUri] and return the result of the upload.
     */
    override suspend fun uploadDocument(roomId: String, userId: String, fileName: String, fileUri: Uri, messageKey: String): Result<Uri?> {
        return withContext(Dispatchers.IO + NonCancellable) {
            uploadMedia(fileUri, this@StorageRepository, roomId, userId, fileName, roomId)
        }
    }

    /**
     * Upload the file referenced by [fileUri] for [userId] and return the result of the upload.
     */
    override suspend fun cacheUri(userId: String, fileUri: Uri): Result<Uri?> {
        return withContext(Dispatchers.IO + NonCancellable) {
           uploadAvatar(userId,this@StorageRepository,fileUri)
        }
    }

    /**
     * Return the content-type for an existing file in Storage.
     */
    override suspend fun getContentType(path: String): Result<String> {
        return try {
            // Errors while building the reference are also returned as a failure rather than
            // thrown.
            val storage = FirebaseStorage.getInstance().getReference(path)
            val metadata = storage.metadata.await()
            // A null or non-String content type throws here and comes back as a failure.
            Result.success(metadata.contentType as String)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Return a storage reference for the given [url].
     */
    override fun getReference(url: String): StorageReference {
        return FirebaseStorage.getInstance().getReferenceFromUrl(url)
    }

    /** The room's avatar download URL, or null when the room has none. */
    override suspend fun getRoomAvatar(roomId: String): Uri? = try {
        FirebaseStorage.getInstance().getReference(roomId).child("avatar").downloadUrl.await()
    } catch (e: Exception) {
        null
    }
}
