/*
 * Subclasses MediaStoreImagesDataSource for images. On construction it logs where the public
 * Pictures, DCIM and screenshots directories are. It offers the same write-access check as
 * MediaStoreHelper, and it keeps private image query pieces that are built lazily from MediaQuery
 * codes and computed on first read.
 */
package app.media

import android.Manifest
import android.app.Application
import android.content.ContentResolver
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import app.logging.AppLogger

class StorageRepository(
    private val application: Application,
    private val logger: AppLogger
) : MediaStoreImagesDataSource(application) {

    /**
     * Runs once per instance at construction time, before any lazy property below has been
     * computed.
     */
    init {
        val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
        logger.logDebug("DIR Pictures => $picturesDir")

        val cameraDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
        logger.logDebug("DIR Camera => $cameraDir")

        // DIRECTORY_SCREENSHOTS is used only from API 29. On older versions it falls back to
        // Pictures, so the Screenshots and Pictures lines log the same path there.
        val screenshotsDir = Environment.getExternalStoragePublicDirectory(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                Environment.DIRECTORY_SCREENSHOTS
            else
                Environment.DIRECTORY_PICTURES
        ).absolutePath
        logger.logDebug("DIR Screenshots => $screenshotsDir")
    }

    /**
     * Read from the application only on first access and then reused.
     */
    val resolver: ContentResolver by lazy {
        application.contentResolver
    }

    /**
     * From API 30 this requires all-files access, and below that a granted WRITE_EXTERNAL_STORAGE.
     * It uses the same rule as MediaStoreHelper.hasStoragePermission, but checks against the
     * application context.
     */
    fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            ContextCompat.checkSelfPermission(application, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Only imageUri is cast to a concrete type. The other properties stay Any, as returned by the
     * MediaQuery passed to lazy(), and must be cast to String or Array<String> when read.
     */
    private val imageUri: Uri by lazy { MediaQuery(MediaQuery.imageUri).invoke() as Uri }
    private val imageIdSelection by lazy(MediaQuery(MediaQuery.imageIdSelection))
    private val imageDataSelection by lazy(MediaQuery(MediaQuery.imageDataSelection))
    private val imageProjection by lazy(MediaQuery(MediaQuery.imageProjection))
    private val imageIdProjection by lazy(MediaQuery(MediaQuery.imageIdProjection))
    private val imageSort by lazy(MediaQuery(MediaQuery.imageSort))

}
