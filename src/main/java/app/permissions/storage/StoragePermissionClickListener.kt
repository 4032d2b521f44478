/*
 * Handles the buttons of the storage permission screen, reaching it through the presenter's view
 * rather than the fragment field. Read requests go straight to the permission service's result
 * launcher with one permission. Write requests, and the non-media case on newer Android, go
 * through requestWritePermission. Both request paths need permissionService set, or the !! throws
 * NullPointerException.
 */
package app.permissions.storage

import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.navigation.fragment.findNavController
import com.garlano.calculatorvault.datasources.permissions.StorageContentType
import com.garlano.calculatorvault.screens.main.common.storagepermissions.StoragePermissionsFragment

// kind 0 leaves the screen, 1 requests read access, any other value requests write access.
class StoragePermissionClickListener(
    val fragment: StoragePermissionsFragment,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> (fragment.presenter.getView() as StoragePermissionsFragment)
                .findNavController()
                .popBackStack()
            1 -> {
                val permissionsView = fragment.presenter.getView() as StoragePermissionsFragment
                val requester = permissionsView.permissionService!!
                val contentType = permissionsView.contentType
                // From API 33 the broad read permission gives way to per-media ones, so the
                // content type picks one; for example VIDEO on API 34 launches READ_MEDIA_VIDEO.
                val permission = if (Build.VERSION.SDK_INT >= 33) {
                    when (contentType) {
                        StorageContentType.IMAGES -> "android.permission.READ_MEDIA_IMAGES"
                        StorageContentType.VIDEO -> "android.permission.READ_MEDIA_VIDEO"
                        StorageContentType.AUDIO -> "android.permission.READ_MEDIA_AUDIO"
                        // OTHER has no media permission, so it asks for write access instead and
                        // returns before the launcher runs.
                        StorageContentType.OTHER -> {
                            requester.requestWritePermission()
                            return
                        }
                    }
                } else {
                    "android.permission.READ_EXTERNAL_STORAGE"
                }
                (requester.launcher as ActivityResultLauncher<Array<String>>).launch(arrayOf(permission))
            }
            else -> {
                val state = fragment.presenter
                state.showWriteRationale = true
                val requester = (state.getView() as StoragePermissionsFragment).permissionService!!
                requester.requestWritePermission()
            }
        }
    }
}
