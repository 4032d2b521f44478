package helpers

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.permissions.hasWritePermission

/**
 * Asks for the storage permissions of a screen: the runtime permissions through [launcher] (results go to
 * [callback]), all-files access from R on through the system settings screen.
 */
class PermissionHelper(fragment: Fragment, private val callback: (Any?) -> Any?) {
    val application: Application = fragment.requireActivity().application

    val launcher: ActivityResultLauncher<Array<String>> =
        fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { callback(it) }

    /** Whether the vault may write to shared storage (restore). */
    val isGranted: Boolean get() = hasWritePermission()

    fun hasWritePermission(): Boolean = application.hasWritePermission()

    /** Opens the all-files access screen (R and later) or asks for WRITE_EXTERNAL_STORAGE. */
    fun requestWritePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + application.packageName))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            application.startActivity(intent)
        } else {
            launcher.launch(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }
}
