package app.chat.remote

import android.content.Context
import android.net.Uri
import app.chat.crypto.AesEncryptor
import app.chat.crypto.AudioMessageSender
import app.chat.crypto.CipherConfig
import bn.o0_2
import bn.v1_2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.storage.e_2
import com.google.firebase.storage.f_2
import com.google.firebase.storage.r_2
import com.google.firebase.storage.s_2
import id.l_2
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import m.g_2
import uh.l1_2

/**
 * Thin wrapper around Firebase Storage uploads.
 */
class StorageRepository(
    private val context: Context,
    private val metadataStore: CipherConfig,
    private val client: AudioMessageSender
): SessionStore {
    /**
     * Throws IllegalArgumentException for null bytes before any upload task is created.
     */
    suspend fun uploadBytes(storageRef: f_2, bytes: ByteArray?): Result<Uri?> {
        Preconditions.checkArgument(bytes != null, "bytes cannot be null")
        val task = s_2(storageRef, bytes)
        // Queue the upload on the storage executor
        if (task.h(2)) {
            val executor = l1_2.b
            val taskToDispatch = l_2(task, 11)
            executor.execute(taskToDispatch)
        }

        val result: r_2 = task.await()
        val taskSnapshot = result.b
        // A failed snapshot with no recorded exception still returns a failure, using a plain
        // Exception.
        if (!taskSnapshot.isSuccessful()) {
            val exception = taskSnapshot.getException() ?: Exception()
            return Result.failure(exception)
        }
        val metadata = taskSnapshot.f()
        // Any null link in this chain yields a successful result holding a null URI, not a
        // failure.
        val downloadUri = metadata.c?.a()?.e()?.await()
        return Result.success(downloadUri)
    }

    suspend fun uploadFromUri(fileName: String, storageRef: f_2, uri: Uri): Result<Uri?> {
        // A null stream or a read error on open leaves uploadBytes null, which selects the plain
        // URI upload below.
        val uploadBytes = context.contentResolver.openInputStream(uri)?.buffered()?.use { it.readBytes() }
        // The key is chosen by fileName, so decryption needs the same name. Throws
        // ClassCastException if client is not an AesEncryptor.
        val encryptedUploadData = uploadBytes?.let { (client as AesEncryptor).encrypt((client as AesEncryptor).keyProvider.keyFor(fileName), it) }
        // Upload the encrypted bytes, or the file itself when it could not be read
        val task = if (encryptedUploadData != null) {
            Preconditions.checkArgument(true, "bytes cannot be null")
            s_2(storageRef, encryptedUploadData)
        } else {
            Preconditions.checkArgument(uri != null, "uri cannot be null")
            s_2(storageRef, uri)
        }
        // Queue the upload on the storage executor
        if (task.h(2)) {
            val executor = l1_2.b
            val taskToDispatch = l_2(task, 11)
            executor.execute(taskToDispatch)
        }

        val result: r_2? = task.await()
        val taskSnapshot = result?.b
        // A missing result or snapshot counts as a failure, like an unsuccessful upload.
        if (result == null || taskSnapshot == null || !taskSnapshot.isSuccessful ) {
            val exception = result?.b?.getException() ?: Exception()
            return Result.failure(exception)
        }
        val metadata = taskSnapshot.f()
        val downloadUri = metadata.c?.a()?.e()?.await()
        return Result.success(downloadUri)
    }

    /**
     * Upload the file referenced by [fileUri] and return the result of the upload.
     */
    suspend fun uploadFile(userId: String, mimeType: String, fileName: String, fileUri: Uri, localProfileUrl: String): Result<Uri?> {
        return withContext(o0_2.b + v1_2.c) {
           AvatarUploader(fileUri,this@StorageRepository,userId,fileName,localProfileUrl,mimeType).invoke(this)
        }
    }

    /**
     * Upload the document referenced by [fileUri] and return the result of the upload.
     */
    suspend fun uploadDocument(path: String, mimeType: String, fileName: String, fileUri: Uri, localProfileUrl: String): Result<Uri?> {
        return withContext(o0_2.b + v1_2.c) {
            UploadMediaCoroutine( fileUri,this@StorageRepository,path,fileName,localProfileUrl,mimeType).invoke(this)
        }
    }

    /**
     * Upload the file referenced by [fileUri] for [userId] and return the result of the upload.
     */
    suspend fun cacheUri(userId: String, fileUri: Uri): Result<Uri?> {
        return withContext(o0_2.b + v1_2.c) {
           UploadAvatarCoroutine(userId,this@StorageRepository,fileUri).invoke(this)
        }
    }

    /**
     * Return the content-type for an existing file in Storage.
     */
    suspend fun getContentType(path: String): Result<String> {
        return try {
            // Errors while building the reference are also returned as a failure rather than
            // thrown.
            val storage = l1_2.E().f(path)
            val tcs = TaskCompletionSource<e_2>()
            l1_2.a.execute(g_2(storage, tcs))
            val metadata = tcs.task.await()
            // A null or non-String content type throws here and comes back as a failure.
            Result.success(metadata.e.c as String)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Return a storage reference for the given [url].
     */
    fun getReference(url: String): f_2 {
        return l1_2.E().f(url)
    }
}
