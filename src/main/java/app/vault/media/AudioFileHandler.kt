/*
 * Moves an audio file into the vault and then removes it from the device's MediaStore audio
 * collection. handleAudio first runs a cancellable MediaStore query to learn whether a row with
 * the file's path exists, and hands that Boolean to deleteAudio. deleteAudio moves the file,
 * inserts a vault row holding the new path, and deletes the MediaStore row by id or by path. It
 * logs an analytics event only when every earlier step succeeded.
 */
package app.vault.media

import android.os.CancellationSignal
import android.os.OperationCanceledException
import app.analytics.AnalyticsManager
import app.contacts5.AudioStoreException
import app.media.AudioCursorReader
import app.media.MediaStoreHelper as AudiosDataSource
import app.media.VaultFilesystem
import app.analytics.model.ContentType
import app.permissions.hasStoragePermission
import vault.data.ContentVault
import com.garlano.calculatorvault.datasources.permissions.StorageContentType
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class AudioFileHandler(
    val audiosDataSource: AudiosDataSource,
    val filesystemDataSource: VaultFilesystem,
    val vaultDataSource: ContentVault,
    val analyticsManager: AnalyticsManager,
) {
    suspend fun handleAudio(
        originalFilePath: String,
        displayName: String,
        folderId: Long,
    ) {
        val dataSource = audiosDataSource
        // Looks up whether the file is known to the MediaStore audio collection
        val isEncryptedExists = suspendCancellableCoroutine<Boolean> { continuation ->
            if (!hasStoragePermission(dataSource.context, StorageContentType.AUDIO)) {
                if (continuation.isActive) {
                    // Without read permission the coroutine fails with the shared read-permission
                    // error, and no query is run.
                    continuation.resumeWithException(AudioCursorReader.readPermissionError)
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
                    // A null cursor counts as "not found", so the result is false rather than an
                    // error. For a path with one matching row, count is 1 and the result is true.
                    val exists = cursor?.use { it.count > 0 } ?: false
                    // isActive is checked so that a coroutine cancelled in the meantime is not
                    // resumed.
                    if (continuation.isActive) {
                        continuation.resume(exists)
                    }
                } catch (e: OperationCanceledException) {
                    // The query was cancelled together with the coroutine
                }
            }
        }
        // audioId is passed as null, so deleteAudio always removes the MediaStore row by path on
        // this route.
        deleteAudio(originalFilePath, displayName, null, folderId, isEncryptedExists)
    }

    suspend fun deleteAudio(
        originalFilePath: String,
        displayName: String,
        audioId: Long?,
        folderId: Long,
        isEncryptedExists: Boolean,
    ) {
        // The move comes first because the inserted row stores the returned vault path; a false
        // insert moves the file back before it throws.
        val filePath = filesystemDataSource.moveToVault(originalFilePath)
        val inserted = vaultDataSource.insertAudio(
            displayName = displayName,
            createdDate = System.currentTimeMillis(),
            filePath = filePath,
            originalFilePath = originalFilePath,
            folderId = folderId,
            isEncryptedExists = isEncryptedExists,
        )
        if (!inserted) {
            filesystemDataSource.moveFile(File(filePath), File(originalFilePath), false)
            throw RuntimeException("folderId $folderId doesn't exist")
        }
        val dataSource = audiosDataSource
        val contentResolver = dataSource.contentResolver
        // The two branches differ only in the selection and its argument: idSelection with the id
        // as text, or pathSelection with the original path.
        if (audioId != null) {
            try {
                if (!dataSource.hasWritePermission()) {
                    throw AudioCursorReader.writePermissionError
                }
                contentResolver.delete(dataSource.contentUri, dataSource.idSelection, arrayOf(audioId.toString()))
                contentResolver.notifyChange(dataSource.contentUri, null)
            } catch (e: Throwable) {
                throw AudioStoreException(e)
            }
        } else {
            try {
                if (!dataSource.hasWritePermission()) {
                    throw AudioCursorReader.writePermissionError
                }
                contentResolver.delete(dataSource.contentUri, dataSource.pathSelection, arrayOf(originalFilePath))
                contentResolver.notifyChange(dataSource.contentUri, null)
            } catch (e: Throwable) {
                throw AudioStoreException(e)
            }
        }
        // Reached only when the move, the insert and the MediaStore delete have all succeeded.
        analyticsManager.logAddedFile(ContentType.AUDIO)
    }
}
