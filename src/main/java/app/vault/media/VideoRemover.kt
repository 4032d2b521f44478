/*
 * Moves a video into the vault and removes its MediaStore record. deleteVideo first asks
 * MediaStore whether a row with the given file path exists, suspending until the query ends, and
 * passes the answer on as `exists`. deleteVideoEntry then moves the file, adds a vault entry and
 * deletes the MediaStore row. The row is deleted by id when one is given and by path otherwise. It
 * then notifies the collection's observers and logs the added video.
 */
package app.vault.media

import android.os.CancellationSignal
import android.os.OperationCanceledException
import android.provider.MediaStore
import app.analytics.AnalyticsManager
import app.analytics.model.ContentType
import app.data.DataSourceException
import app.media.StoragePermissions
import app.media.VaultFilesystem
import app.media.missingReadPermissionError
import app.media.missingWritePermissionError
import app.permissions.hasStoragePermission
import com.garlano.calculatorvault.datasources.permissions.StorageContentType
import java.io.File
import kotlinx.coroutines.suspendCancellableCoroutine
import vault.data.ContentVault
import vault.data.VaultDataSourceImpl

class VideoRemover(
    private val videosDataSource: StoragePermissions,
    private val filesystemDataSource: VaultFilesystem,
    private val vaultDataSource: ContentVault,
    private val analyticsManager: AnalyticsManager,
) {

    /**
     * Because modelId is passed as null, a video removed through this method always has its
     * MediaStore row deleted by path.
     */
    suspend fun deleteVideo(path: String, name: String, size: Long) {

        val exists = suspendCancellableCoroutine<Boolean> { continuation ->
            if (!hasStoragePermission(videosDataSource.context, StorageContentType.VIDEO)) {
                // Without read permission the coroutine resumes with missingReadPermissionError,
                // so deleteVideo throws before any file is moved.
                if (continuation.isActive) {
                    continuation.resumeWith(Result.failure(missingReadPermissionError))
                }
            } else {
                val cancellationSignal = CancellationSignal()
                // Cancelling the coroutine cancels the signal, which makes the running query throw
                // OperationCanceledException.
                continuation.invokeOnCancellation { cancellationSignal.cancel() }
                try {
                    // use closes the cursor. A null cursor or zero rows counts as not found, so
                    // `found` is true only when at least one row matched the path.
                    val found = videosDataSource.contentResolver.query(
                        videosDataSource.collectionUri,
                        videosDataSource.videoProjection,
                        "${MediaStore.Video.Media.DATA} = ?",
                        arrayOf(path),
                        null,
                        cancellationSignal
                    ).use { cursor ->
                        cursor != null && cursor.count > 0
                    }
                    // The isActive check keeps the code from resuming a continuation that has
                    // already been cancelled.
                    if (continuation.isActive) {
                        continuation.resumeWith(Result.success(found))
                    }
                } catch (e: OperationCanceledException) {
                    // a cancelled query leaves the continuation unresumed
                }
            }
        }

        deleteVideoEntry(path, name, null, size, exists)
    }

    suspend fun deleteVideoEntry(
        path: String,
        displayName: String,
        modelId: Long?,
        size: Long,
        exists: Boolean
    ) {
        // The file is moved and recorded in the vault before its MediaStore row is removed. If the
        // delete then fails, the exception arrives after the move and the vault entry already
        // exist. A false insert (no such folder) moves the file back and throws.
        val newPath = filesystemDataSource.moveToVault(path)
        // The current time in milliseconds is stored with the new vault entry.
        val millis = System.currentTimeMillis()
        // The data source is cast to VaultDataSourceImpl, so any other ContentVault throws
        // ClassCastException here, after the file has already been moved.
        if (!(vaultDataSource as VaultDataSourceImpl).addEntry(
            displayName, millis, newPath, path,
            size, exists
        )) {
            filesystemDataSource.moveFile(File(newPath), File(path), false)
            throw RuntimeException("folderId $size doesn't exist")
        }

        val contentResolver = videosDataSource.contentResolver
        // A known MediaStore id selects the row by id; otherwise the original path selects it.
        if (modelId != null) {
            try {
                // The permission check sits inside the try block. For example, a missing write
                // permission throws missingWritePermissionError, which the catch turns into
                // DataSourceException with code 4, like every other failure here.
                if (!videosDataSource.hasWritePermission()) {
                    throw missingWritePermissionError
                }
                contentResolver.delete(
                    videosDataSource.collectionUri, videosDataSource.selectionById, arrayOf(
                        modelId.toString()
                    )
                )
                // notifyChange after the delete lets observers of the video collection reload.
                contentResolver.notifyChange(videosDataSource.collectionUri, null)
            } catch (e: Throwable) {
                throw DataSourceException(e.toString(), 4)
            }
        } else {
            try {
                if (!videosDataSource.hasWritePermission()) {
                    throw missingWritePermissionError
                }
                contentResolver.delete(
                    videosDataSource.collectionUri, videosDataSource.selectionByPath, arrayOf(
                        path
                    )
                )
                contentResolver.notifyChange(videosDataSource.collectionUri, null)
            } catch (e: Throwable) {
                throw DataSourceException(e.toString(), 4)
            }
        }

        // This line is reached only when every step above succeeded, since any exception skips it.
        analyticsManager.logAddedFile(ContentType.VIDEO)
    }
}
