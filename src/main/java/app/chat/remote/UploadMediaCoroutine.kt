/*
 * Builds the storage path rootPath/folderName/fileId. It then passes the file at the URI and the
 * given file name to the repository for upload.
 */
package app.chat.remote

import android.net.Uri
import com.google.firebase.storage.FirebaseStorage

suspend fun uploadMedia(
    uri: Uri,
    repository: StorageRepository,
    rootPath: String,
    folderName: String,
    fileId: String,
    fileName: String
): Result<Uri?> {
    val path = FirebaseStorage.getInstance().getReference(rootPath).child(folderName).child(fileId)
    return repository.uploadFromUri(fileName, path, uri)
}
