/*
 * Moves an image file into the vault and then removes it from the MediaStore images collection,
 * following the same flow as the audio handler but with image types and errors. handleImage runs a
 * cancellable MediaStore query for a row with the file's path and hands the resulting Boolean to
 * deleteImage. deleteImage moves the file, inserts a vault row, deletes the MediaStore row by id
 * or by path, and then logs analytics. A missing query cursor and every MediaStore delete failure
 * surface as ContactException with code 0.
 */
package app.vault.media

import android.os.CancellationSignal
import android.os.OperationCanceledException
import app.analytics.AnalyticsManager
import app.contacts5.ContactException
import app.media.ImageCursorReader
import app.media.ImagesDataSource
import app.media.MediaStoreImagesDataSource
import app.media.VaultFilesystem
import app.analytics.model.ContentType
import app.permissions.hasStoragePermission
import vault.data.ContentVault
import com.garlano.calculatorvault.datasources.permissions.StorageContentType
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class ImageFileHandler(
    val imagesDataSource: ImagesDataSource,
    val filesystemDataSource: VaultFilesystem,
    val vaultDataSource: ContentVault,
    val analyticsManager: AnalyticsManager,
) {
    suspend fun handleImage(
        originalFilePath: String,
        displayName: String,
        folderId: Long,
    ) {
        // The cast requires the injected ImagesDataSource to be a MediaStoreImagesDataSource. Any
        // other implementation fails here with ClassCastException before the file is touched.
        val dataSource = imagesDataSource as MediaStoreImagesDataSource
        // Looks up whether the file is known to the MediaStore images collection
        val isEncryptedExists = suspendCancellableCoroutine<Boolean> { continuation ->
            if (!hasStoragePermission(dataSource.context, StorageContentType.IMAGES)) {
                if (continuation.isActive) {
                    // Without read permission the coroutine fails with the image read-permission
                    // error, and the file is not moved.
                    continuation.resumeWithException(ImageCursorReader.readPermissionError)
                }
            } else {
                val signal = CancellationSignal()
                // Cancelling the coroutine cancels the signal, so a running query throws
                // OperationCanceledException. The catch below swallows it because the coroutine
                // has already finished.
                continuation.invokeOnCancellation { signal.cancel() }
                try {
                    val cursor = dataSource.contentResolver.query(
                        dataSource.contentUri,
                        dataSource.projection,
                        "_data = ?",
                        arrayOf(originalFilePath),
                        null,
                        signal,
                    )
                    // exists is null only when the query returned no cursor. Otherwise it is true
                    // when at least one row matched the path.
                    val exists = cursor?.use { it.count > 0 }
                    if (continuation.isActive) {
                        if (exists != null) {
                            continuation.resume(exists)
                        } else {
                            // Unlike the audio lookup, which treats a missing cursor as false, a
                            // missing cursor here fails the coroutine.
                            continuation.resumeWithException(ContactException("Unknown error in getPathExists()", 0))
                        }
                    }
                } catch (e: OperationCanceledException) {
                    // The query was cancelled together with the coroutine
                }
            }
        }
        // imageId is null here, so deleteImage always takes the path-based MediaStore delete on
        // this route.
        deleteImage(originalFilePath, displayName, null, folderId, isEncryptedExists)
    }

    suspend fun deleteImage(
        originalFilePath: String,
        displayName: String,
        imageId: Long?,
        folderId: Long,
        isEncryptedExists: Boolean,
    ) {
        // The move comes first because the inserted row stores the returned vault path; a false
        // insert moves the file back and throws.
        val filePath = filesystemDataSource.moveToVault(originalFilePath)
        if (!vaultDataSource.insertImage(displayName, System.currentTimeMillis(), filePath, originalFilePath, folderId, isEncryptedExists)) {
            filesystemDataSource.moveFile(File(filePath), File(originalFilePath), false)
            throw RuntimeException("folderId $folderId doesn't exist")
        }
        val dataSource = imagesDataSource as MediaStoreImagesDataSource
        // The two branches differ only in the selection and its argument: idSelection with the id
        // as text, or pathSelection with the original path.
        if (imageId != null) {
            try {
                if (!dataSource.hasWritePermission()) {
                    throw ImageCursorReader.writePermissionError
                }
                dataSource.contentResolver.delete(dataSource.contentUri, dataSource.idSelection, arrayOf(imageId.toString()))
                dataSource.contentResolver.notifyChange(dataSource.contentUri, null)
            } catch (e: Throwable) {
                throw ContactException(e, 0)
            }
        } else {
            try {
                if (!dataSource.hasWritePermission()) {
                    throw ImageCursorReader.writePermissionError
                }
                dataSource.contentResolver.delete(dataSource.contentUri, dataSource.pathSelection, arrayOf(originalFilePath))
                dataSource.contentResolver.notifyChange(dataSource.contentUri, null)
            } catch (e: Throwable) {
                throw ContactException(e, 0)
            }
        }
        // Logged only after the move, the insert and the MediaStore delete have all succeeded.
        analyticsManager.logAddedFile(ContentType.IMAGE)
    }
}
