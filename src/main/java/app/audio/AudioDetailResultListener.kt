/*
 * Handles results that dialogs and the move-to-folder screen post back to the audio detail
 * fragment, and also handles the restore item of the popup menu. The type code set at construction
 * picks which result an instance parses: a write-permission prompt, a permission check, a restore
 * confirmation, a delete confirmation or a folder choice. Each branch reads the result from
 * DialogResults or from the bundle's "data" entry, then calls one presenter method. Negative,
 * cancelled or unrecognised results do nothing.
 */
package app.audio


import androidx.core.content.ContextCompat
import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import androidx.fragment.app.FragmentResultListener
import android.widget.PopupMenu
import app.vault.dialogs.DisplayMode as DialogAction
import app.dialogs.DialogResults
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.screens.main.common.DeleteConfirmationDialog
import com.garlano.calculatorvault.screens.main.common.RestoreConfirmationDialog
import com.garlano.calculatorvault.screens.main.common.movetofolder.CancelMoveToFolderAction
import com.garlano.calculatorvault.screens.main.common.movetofolder.MoveToFolderAction
import com.garlano.calculatorvault.screens.main.common.movetofolder.MoveToFolderFragment
import com.garlano.calculatorvault.screens.main.common.storagepermissions.writeonly.CheckWriteStoragePermissionDialog
import com.garlano.calculatorvault.screens.main.listaudios.detail.AudioDetailFragment
import java.io.Serializable

internal class AudioDetailResultListener(private val fragment: AudioDetailFragment, private val type: Int) : FragmentResultListener, PopupMenu.OnMenuItemClickListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (type) {
            0 -> {
                val resultCode = DialogResults.getResultCode(bundle)
                // Only result code 1 goes on; a missing or different code is ignored.
                if (resultCode != null && resultCode == 1) {
                    // Only the WRITE_STORAGE action leads to the write-permission dialog; other
                    // actions are ignored.
                    when (DialogResults.getAction(bundle)!!) {
                        DialogAction.WRITE_STORAGE -> fragment.presenter.showWritePermissionDialog()
                        else -> {}
                    }
                }
            }
            1 -> {
                // A missing "data" string throws instead of being ignored, and valueOf also throws
                // if the string names no PermissionResult constant.
                val string = bundle.getString("data")
                    ?: throw NullPointerException("Action result from fragment can't be null!")
                when (CheckWriteStoragePermissionDialog.PermissionResult.valueOf(string)) {
                    CheckWriteStoragePermissionDialog.PermissionResult.GRANTED -> {
                        fragment.apply {
                            presenter.apply {
                                // Once permission is granted, the pending delete result is
                                // reported as successful for the matching media type.
                                when (mediaType) {
                                    0 -> onAudioDeleteResult(true)
                                    else -> onVideoDeleteResult(true)
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
            2 -> {
                val string2 = bundle.getString("data")
                    ?: throw NullPointerException("Action result from fragment can't be null!")
                when (RestoreConfirmationDialog.Action.valueOf(string2)) {
                    RestoreConfirmationDialog.Action.OK -> {
                        val context = fragment.requireContext()
                        // On API 30 and later, all-files access is checked; below that,
                        // WRITE_EXTERNAL_STORAGE is checked, where 0 is
                        // PackageManager.PERMISSION_GRANTED. The flag is handed to the presenter
                        // instead of stopping the flow here.
                        val hasPermission = if (Build.VERSION.SDK_INT >= 30) Environment.isExternalStorageManager() else ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0
                        fragment.presenter.also { presenter ->
                            presenter.apply {
                                when (mediaType) {
                                    0 -> onAudioDeleteResult(hasPermission)
                                    else -> onVideoDeleteResult(hasPermission)
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
            3 -> {
                val string3 = bundle.getString("data")
                    ?: throw NullPointerException("Action result from fragment can't be null!")
                when (DeleteConfirmationDialog.Action.valueOf(string3)) {
                    DeleteConfirmationDialog.Action.OK -> {
                        fragment.apply {
                            // A confirmed delete asks the presenter to prepare the item; a
                            // cancelled one does nothing.
                            presenter.prepareItem()
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                // API 33 added the typed getSerializable. Older releases use the untyped call with
                // a safe cast, so a value of the wrong type becomes null and then throws below.
                val action: Serializable? = if (Build.VERSION.SDK_INT >= 33) bundle.getSerializable("data", MoveToFolderFragment.Action::class.java) else bundle.getSerializable("data") as? MoveToFolderFragment.Action
                val moveToFolderAction = action as MoveToFolderFragment.Action?
                    ?: throw NullPointerException("Action result from fragment can't be null!")
                // The cancel singleton and any other Action subtype are skipped, because only a
                // MoveToFolderAction carries a folderId.
                if (moveToFolderAction != CancelMoveToFolderAction.INSTANCE && moveToFolderAction is MoveToFolderAction) {
                    fragment.presenter.setPosition(moveToFolderAction.folderId)
                }
            }
        }
    }

    /**
     * Only restore_audio is consumed by returning true; other items return false and so stay
     * unhandled here.
     */
    override fun onMenuItemClick(item: MenuItem) = if (item.itemId == R.id.restore_audio) {
        fragment.presenter.showRestoreDialog()
        true
    } else {
        false
    }
}
