/*
 * Answers two questions for video work in shared storage: which MediaStore URI and query strings
 * to use, and whether the app holds the needed read or write access. The query values come from
 * MediaQuery lookups that are computed lazily and cached per instance. Read access is delegated to
 * hasStoragePermission for the VIDEO content type. Write access depends on the Android version. A
 * static isGranted helper lets callers check any content type without an instance.
 */
package app.media

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import app.permissions.hasStoragePermission
import com.garlano.calculatorvault.datasources.permissions.StorageContentType

class StoragePermissions(val context: Context, val contentResolver: ContentResolver) {

    /**
     * Renames the generated JVM getter so it does not clash in signature with the getImagesUri()
     * function below.
     */
    @get:JvmName("lazyImagesUri")
    private val imagesUri by lazy {
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }

    private val videosUri by lazy {
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    }

    private val audioUri by lazy {
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    }

    private val filesUri by lazy {
        MediaStore.Files.getContentUri("external")
    }

    private val downloadsUri by lazy {
        MediaStore.Downloads.EXTERNAL_CONTENT_URI
    }

    private val mediaUri by lazy {
        MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
    }

    /**
     * Each lookup runs once on first access and is then cached. The cast throws ClassCastException
     * if MediaQuery returns another type.
     */
    val collectionUri: Uri by lazy { MediaQuery(MediaQuery.videoUri).invoke() as Uri }
    @Suppress("UNCHECKED_CAST")
    val videoProjection: Array<String> by lazy { MediaQuery(MediaQuery.videoProjection).invoke() as Array<String> }
    /**
     * Reads the same cached array as videoProjection on every get.
     */
    val projection: Array<String> get() = videoProjection
    val selectionById: String by lazy { MediaQuery(MediaQuery.videoIdSelection).invoke() as String }
    val selectionByPath: String by lazy { MediaQuery(MediaQuery.videoDataSelection).invoke() as String }
    val sortOrder: String by lazy { MediaQuery(MediaQuery.videoSort).invoke() as String }

    /**
     * collectionUri() and contentUri() both return the same cached collectionUri.
     */
    fun collectionUri(): Uri = collectionUri
    fun contentUri(): Uri = collectionUri
    fun hasPermission(): Boolean = hasStoragePermission(context, StorageContentType.VIDEO)
    fun hasWritePermission(): Boolean = hasStorageAccess()

    fun getImagesUri(): Uri {
        return imagesUri
    }

    /**
     * From Android 11 (API 30, R) on, this requires all-files access granted by the user. Below
     * that, it requires the WRITE_EXTERNAL_STORAGE runtime permission.
     */
    fun hasStorageAccess(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }

    companion object {
        /** Whether the user let the app read this kind of shared content. */
        @JvmStatic
        fun isGranted(context: Context, type: StorageContentType): Boolean = hasStoragePermission(context, type)
    }
}
