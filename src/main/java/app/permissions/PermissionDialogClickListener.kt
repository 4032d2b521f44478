/*
 * Handles the buttons of the write-permission dialog. Action 0 asks for write permission through
 * the dialog's permissionService. Any other action cancels the dialog. It dismisses the dialog and
 * posts a CANCELLED result under "CheckWriteStoragePermission_Result" with the key "data".
 */
package app.permissions

import android.app.Application
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.garlano.calculatorvault.screens.main.common.storagepermissions.writeonly.CheckWriteStoragePermissionDialog

class PermissionDialogClickListener(
    val dialog: CheckWriteStoragePermissionDialog,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                val permissionHelper =
                    (dialog.presenter.view as CheckWriteStoragePermissionDialog).permissionService!!
                permissionHelper.requestWritePermission()
            }
            else -> {
                val presenter = dialog.presenter
                // The result is delivered only once
                if (!presenter.showWriteRationale) {
                    presenter.showWriteRationale = true
                    val view = presenter.view as CheckWriteStoragePermissionDialog
                    view.dismiss()
                    view.setFragmentResult(
                        "CheckWriteStoragePermission_Result",
                        bundleOf("data" to CheckWriteStoragePermissionDialog.PermissionResult.CANCELLED.name)
                    )
                }
            }
        }
    }
}
