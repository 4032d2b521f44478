/*
 * Picks the read permission that the running Android version uses for a kind of content, then asks
 * the system whether a rationale should be shown for it. The write check is passed straight to an
 * activity extension.
 */
package permissions

import android.Manifest
import android.app.Activity
import android.os.Build
import androidx.core.app.ActivityCompat
import app.permissions.hasWritePermission
import com.garlano.calculatorvault.datasources.permissions.StorageContentType

/** Permission questions asked before a restore. */
object PermissionsManager {
    /** Whether the system would show a rationale for the read permission of this kind of content. */
    @JvmStatic
    fun shouldShowRationale(activity: Activity, type: StorageContentType): Boolean {
        // From API 33, reads are split by media type, so images, video and audio each have their
        // own permission. OTHER falls back to READ_EXTERNAL_STORAGE, as every type does below 33.
        val permission = if (Build.VERSION.SDK_INT >= 33) {
            when (type) {
                StorageContentType.IMAGES -> Manifest.permission.READ_MEDIA_IMAGES
                StorageContentType.VIDEO -> Manifest.permission.READ_MEDIA_VIDEO
                StorageContentType.AUDIO -> Manifest.permission.READ_MEDIA_AUDIO
                StorageContentType.OTHER -> Manifest.permission.READ_EXTERNAL_STORAGE
            }
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }

    @JvmStatic
    fun hasWritePermission(activity: Activity): Boolean = activity.hasWritePermission()
}
