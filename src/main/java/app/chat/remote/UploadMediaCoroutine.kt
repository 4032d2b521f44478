package app.chat.remote

import android.net.Uri
import uh.FirebaseHub

suspend fun uploadMedia(
    uri: Uri,
    repository: StorageRepository,
    rootPath: String,
    folderName: String,
    fileId: String,
    fileName: String
): Result<Uri> {
    val path = FirebaseHub.storage().getReference(rootPath).child(folderName).child(fileId)
    return repository.uploadFromUri(fileName, path, uri)
}
