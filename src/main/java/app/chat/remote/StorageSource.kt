/*
 * Uploads and lookups wrapped in Result, except getReference, which is synchronous, and
 * getRoomAvatar, which returns a nullable Uri.
 */
package app.chat.remote

import android.net.Uri
import com.google.firebase.storage.StorageReference

/** Uploads and looks up the chat's files in Firebase Storage. */
interface StorageSource {
    suspend fun uploadFile(roomId: String, userId: String, fileName: String, fileUri: Uri, messageKey: String): Result<Uri?>

    /**
     * Same arguments as uploadFile, message key included.
     */
    suspend fun uploadDocument(roomId: String, userId: String, fileName: String, fileUri: Uri, messageKey: String): Result<Uri?>

    suspend fun cacheUri(userId: String, fileUri: Uri): Result<Uri?>

    suspend fun getContentType(path: String): Result<String>

    fun getReference(url: String): StorageReference

    suspend fun getRoomAvatar(roomId: String): Uri?
}
