/*
 * Takes a photo into a new vault path, then moves the file into the vault, records it as a photo
 * and logs an analytics event. capturePhoto suspends until the camera callback resumes it with a
 * Boolean, and only a true result leads on to saveToVault. saveToVault moves the file first, so
 * the inserted row holds the moved path, not the capture path.
 */
package app.capture3

import androidx.core.content.FileProvider
import app.analytics.AnalyticsManager
import app.logging.AppLogger
import app.media.VaultFilesystem
import app.analytics.model.ContentType
import app.camera.CameraPhotoIntent
import app.camera.ResultCallback
import vault.data.ContentVault
import vault.data.VaultDataSourceImpl
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.suspendCoroutine

class CapturePhotoUseCase(
    private val cameraPhotoIntent: CameraPhotoIntent,
    private val contentVaultDataSource: ContentVault,
    private val vaultFilesystem: VaultFilesystem,
    private val analyticsManager: AnalyticsManager,
    private val crashReporter: AppLogger
) {

    suspend fun capturePhoto(eventGroupId: Long, hasWritePermission: Boolean, hasReadPermission: Boolean): Boolean {

        val path = vaultFilesystem.newScreenshotPath()

        // The callback is set before the camera is launched, so the result has a continuation to
        // resume.
        val success = suspendCoroutine<Boolean> {
            // Mode 0 resumes with the photo capture result
            cameraPhotoIntent.callback.setOnResult(ResultCallback(0, it))
            // The FileProvider authority is the app's package name, so the camera app writes into
            // path through a content URI.
            val uri =
                FileProvider.getUriForFile(cameraPhotoIntent.context, cameraPhotoIntent.context.applicationContext.packageName, File(path))
            cameraPhotoIntent.intentLauncher.launch(uri)
        }

        // On a false result nothing is moved, inserted or logged.
        if (!success) {
            return false
        } else {
            crashReporter.logDebug("CapturePhoto moveItemToVault")
            crashReporter.logDebug("CapturePhoto hasWritePermission $hasWritePermission")
            crashReporter.logDebug("CapturePhoto hasReadPermission $hasReadPermission")

            saveToVault(path, eventGroupId)
            analyticsManager.logAddedFile(ContentType.IMAGE)
            return true
        }

    }

    suspend fun saveToVault(path: String, eventGroupId: Long) {
        val movedPath = vaultFilesystem.moveToVault(path)
        val dateAdded = System.currentTimeMillis()
        val place = ""
        // The name is stamped to the second from local time, while dateAdded holds epoch
        // milliseconds.
        val displayName = "VaultPhoto_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + ".jpg"
        (contentVaultDataSource as VaultDataSourceImpl).insertPhoto(displayName, dateAdded, movedPath, place, eventGroupId, true)
    }
}
