package app.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import com.garlano.calculatorvault.datasources.permissions.StorageContentType

/** Read access to shared storage for one kind of content: media permissions from 33, all-files access for documents. */
fun hasStoragePermission(context: Context, type: StorageContentType): Boolean {
    if (type == StorageContentType.OTHER && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        return Environment.isExternalStorageManager()
    }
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
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}

/** Context form of [hasStoragePermission]. */
@JvmName("hasStoragePermissionOf")
fun Context.hasStoragePermission(type: StorageContentType): Boolean = hasStoragePermission(this, type)

/** Write access to shared storage: all-files access from R on, WRITE_EXTERNAL_STORAGE before. */
fun Context.hasWritePermission(): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        Environment.isExternalStorageManager()
    } else {
        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

/** Whether the CAMERA permission is granted. */
fun hasCameraPermission(context: Context): Boolean =
    ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
