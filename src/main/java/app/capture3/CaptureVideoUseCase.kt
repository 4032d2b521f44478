/*
 * Records a video into a new vault path, then moves it into the vault, inserts a video row and
 * logs an analytics event. captureVideo suspends until the registered callback resumes it, and
 * calls saveVideoToVault only on success.
 */
package app.capture3

import androidx.core.content.FileProvider
import app.analytics.AnalyticsManager
import app.media.VaultFilesystem
import app.analytics.model.ContentType
import app.camera.CameraVideoIntent
import app.camera.ResultCallback
import vault.data.ContentVault
import vault.data.VaultDataSourceImpl
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.suspendCoroutine

class CaptureVideoUseCase(
    private val cameraVideoIntent: CameraVideoIntent,
    private val contentVaultDataSource: ContentVault,
    private val vaultFilesystem: VaultFilesystem,
    private val analyticsManager: AnalyticsManager
) {

    suspend fun captureVideo(eventGroupId: Long): Boolean {

        val path = vaultFilesystem.newScreenshotPath()
        // The coroutine stays suspended until the camera callback resumes it.
        val success = suspendCoroutine<Boolean> {
            // Mode 1 resumes with the video capture result
            cameraVideoIntent.callback.setOnResult(ResultCallback(1, it))

            val uri =
                FileProvider.getUriForFile(
                    cameraVideoIntent.context,
                    cameraVideoIntent.context.applicationContext.packageName,
                    File(path)
                )
            cameraVideoIntent.intentLauncher.launch(uri)
        }

        if (!success) {
            return false
        } else {
            // The move and insert run before the analytics event, so an exception in either skips
            // the event.
            saveVideoToVault(path, eventGroupId)
            analyticsManager.logAddedFile(ContentType.VIDEO)
            return true
        }

    }

    suspend fun saveVideoToVault(path: String, eventGroupId: Long) {

        val movedPath = vaultFilesystem.moveToVault(path)
        val dateAdded = System.currentTimeMillis()
        val place = ""
        // The display name is stamped to the second from local time and always ends in .mp4.
        val displayName = "VaultVideo_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + ".mp4"
        (contentVaultDataSource as VaultDataSourceImpl).insertVideo(displayName, dateAdded, movedPath, place, eventGroupId, true)
    }
}
