/*
 * Passes the detail screen's dialog results and its restore menu entry on to the fragment's
 * presenter. Each instance serves one dialog, chosen by action. Code 0 reads a result code and
 * DisplayMode through DialogResults, 1 is the restore confirmation, 2 is the delete confirmation
 * and 3 is the move-to-folder picker. Any other value is the write-permission check. Cases 1, 2
 * and the default read an enum name string under "data", and a missing string throws
 * NullPointerException.
 */
package videodetail2

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentResultListener
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.screens.main.common.DeleteConfirmationDialog
import com.garlano.calculatorvault.screens.main.common.RestoreConfirmationDialog
import com.garlano.calculatorvault.screens.main.common.movetofolder.CancelMoveToFolderAction
import com.garlano.calculatorvault.screens.main.common.movetofolder.MoveToFolderAction
import com.garlano.calculatorvault.screens.main.common.movetofolder.MoveToFolderFragment
import com.garlano.calculatorvault.screens.main.common.storagepermissions.writeonly.CheckWriteStoragePermissionDialog
import com.garlano.calculatorvault.screens.main.listvideos.detail.VideoDetailFragment
import app.vault.dialogs.DisplayMode as DialogAction
import app.dialogs.DialogResults

// One listener type for all dialog results of the detail screen; `action` selects the dialog.
internal class VideoDetailResultListener(
    private val fragment: VideoDetailFragment,
    private val action: Int
) : FragmentResultListener, Toolbar.OnMenuItemClickListener, android.widget.PopupMenu.OnMenuItemClickListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (action) {
            0 -> {
                // Only result code 1 is acted on, and among its actions only WRITE_STORAGE leads
                // to the write-permission dialog. The !! throws if code 1 arrives without an
                // action.
                if (DialogResults.getResultCode(result) == 1) {
                    when (DialogResults.getAction(result)!!) {
                        DialogAction.WRITE_STORAGE -> fragment.presenter.showWritePermissionDialog()
                        else -> Unit
                    }
                }
            }
            1 -> {
                val data = result.getString("data")
                    ?: throw NullPointerException("Action result from fragment can't be null!")
                // valueOf throws IllegalArgumentException for a string that is not a constant
                // name, and every constant other than OK is ignored.
                when (RestoreConfirmationDialog.Action.valueOf(data)) {
                    RestoreConfirmationDialog.Action.OK -> {
                        val context = fragment.requireContext()
                        // Android 11+ needs "all files access"; older versions need the write permission.
                        val hasWritePermission = if (Build.VERSION.SDK_INT >= 30) {
                            Environment.isExternalStorageManager()
                        } else {
                            ContextCompat.checkSelfPermission(
                                context,
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                            ) == PackageManager.PERMISSION_GRANTED
                        }
                        // Passes the permission state on to the presenter. For example, on API 29
                        // with WRITE_EXTERNAL_STORAGE denied, it passes false.
                        fragment.presenter.onVideoDeleteResult(hasWritePermission)
                    }
                    else -> Unit
                }
            }
            2 -> {
                val data = result.getString("data")
                    ?: throw NullPointerException("Action result from fragment can't be null!")
                when (DeleteConfirmationDialog.Action.valueOf(data)) {
                    // Only OK prepares the item, and any other constant is ignored.
                    DeleteConfirmationDialog.Action.OK -> fragment.presenter.prepareItem()
                    else -> Unit
                }
            }
            3 -> {
                // The typed getSerializable exists from API 33. Older versions use the deprecated
                // call with a safe cast, so a value of another type also becomes null and throws.
                val action = if (Build.VERSION.SDK_INT >= 33) {
                    result.getSerializable("data", MoveToFolderFragment.Action::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    result.getSerializable("data") as? MoveToFolderFragment.Action
                } ?: throw NullPointerException("Action result from fragment can't be null!")
                // A cancel, or any action that is not a MoveToFolderAction, leaves the item in
                // place. A MoveToFolderAction hands its folder id to setPosition.
                if (action != CancelMoveToFolderAction.INSTANCE && action is MoveToFolderAction) {
                    fragment.presenter.setPosition(action.folderId)
                }
            }
            else -> {
                val data = result.getString("data")
                    ?: throw NullPointerException("Action result from fragment can't be null!")
                // Only GRANTED continues, and it reports the write permission as true without
                // checking it again here.
                when (CheckWriteStoragePermissionDialog.PermissionResult.valueOf(data)) {
                    CheckWriteStoragePermissionDialog.PermissionResult.GRANTED ->
                        fragment.presenter.onVideoDeleteResult(true)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Only the restore entry is handled and reported as consumed with true. Other item ids return
     * false and stay unconsumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean = when (item.itemId) {
        R.id.restore_video -> {
            fragment.presenter.showRestoreDialog()
            true
        }
        else -> false
    }
}
