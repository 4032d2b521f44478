/*
 * Decodes the results of the detail screen's dialogs, with type picking the dialog: a display-mode
 * dialog, the delete and restore confirmations, the move-to-folder dialog, and by default the
 * write-storage permission check. Confirmed deletes and folder moves run in GlobalScope on the IO
 * dispatcher, so they are not tied to the fragment's lifecycle and keep running if the screen goes
 * away. The restore and permission paths call presenter.showDeleteDialog with whether writing to
 * shared storage is allowed.
 */
package app.dialogs

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentResultListener
import app.vault.dialogs.DisplayMode as DialogAction

import app.vault.dialogs.DeleteConfirmationDialogFragment

import com.garlano.calculatorvault.screens.main.common.DeleteConfirmationDialog
import com.garlano.calculatorvault.screens.main.common.RestoreConfirmationDialog
import com.garlano.calculatorvault.screens.main.common.movetofolder.CancelMoveToFolderAction
import com.garlano.calculatorvault.screens.main.common.movetofolder.MoveToFolderAction
import com.garlano.calculatorvault.screens.main.common.movetofolder.MoveToFolderFragment
import com.garlano.calculatorvault.screens.main.common.storagepermissions.writeonly.CheckWriteStoragePermissionDialog
import com.garlano.calculatorvault.screens.main.listdocuments.detail.DocumentDetailFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Handles the result of each dialog shown by the detail screen, selected by type.
class DocumentDetailResultListener(
  val fragment: DocumentDetailFragment,
  val type: Int,
) : FragmentResultListener {
  override fun onFragmentResult(
    requestKey: String,
    result: Bundle,
  ) {
    when (type) {
      0 ->
        if (DialogResults.getResultCode(result) == 1) {
          when (DialogResults.getAction(result)!!) {
            DialogAction.WRITE_STORAGE ->
              CheckWriteStoragePermissionDialog().show(
                (fragment.presenter.view as DocumentDetailFragment).childFragmentManager,
                null,
              )
            else -> Unit
          }
        }
      1 -> {
        // A missing "data" string throws NullPointerException and a string that is not an Action
        // name makes valueOf throw IllegalArgumentException; the same holds for the restore and
        // permission results below.
        when (
          DeleteConfirmationDialog.Action.valueOf(
            result.getString("data")
              ?: throw NullPointerException("Action result from fragment can't be null!"),
          )
        ) {
          DeleteConfirmationDialog.Action.OK ->
            fragment.presenter.let {
              // The file is read before launching, so the background delete works on the document
              // shown when OK was pressed.
              val file = it.file
              GlobalScope.launch(Dispatchers.IO) {
                persistDocument(viewModel = it, document = file)
              }
            }
          else -> Unit
        }
      }
      2 -> {
        when (
          RestoreConfirmationDialog.Action.valueOf(
            result.getString("data")
              ?: throw NullPointerException("Action result from fragment can't be null!"),
          )
        ) {
          RestoreConfirmationDialog.Action.OK -> {
            val context = fragment.requireContext()
            // On API 30 and up this means all-files access, below it the WRITE_EXTERNAL_STORAGE
            // runtime permission; the answer is passed to showDeleteDialog.
            val hasWriteExternalStoragePermission =
              Build.VERSION.SDK_INT.let {
                if (it >= 30) {
                  Environment.isExternalStorageManager()
                } else {
                  ContextCompat.checkSelfPermission(
                    context,
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                  ) == PackageManager.PERMISSION_GRANTED
                }
              }
            fragment.presenter.showDeleteDialog(hasWriteExternalStoragePermission)
          }
          else -> Unit
        }
      }
      3 -> {
        val action =
          (
            if (Build.VERSION.SDK_INT >= 33) {
              result.getSerializable("data", MoveToFolderFragment.Action::class.java)
            } else {
              result.getSerializable("data") as? MoveToFolderFragment.Action
            }
          )
            ?: throw NullPointerException("Action result from fragment can't be null!")
        if (action == CancelMoveToFolderAction.INSTANCE) {
          Unit
        } else if (action is MoveToFolderAction) {
          fragment.presenter
            .let {
              GlobalScope.launch(Dispatchers.IO) {
                updateDocumentFolder(viewModel = it, folderId = action.folderId)
              }
            }
        }
      }
      else ->
        when (
          CheckWriteStoragePermissionDialog.PermissionResult.valueOf(
            result.getString("data")
              ?: throw NullPointerException("Action result from fragment can't be null!"),
          )
        ) {
          CheckWriteStoragePermissionDialog.PermissionResult.GRANTED ->
            fragment.presenter.showDeleteDialog(true)
          else -> Unit
        }
    }
  }
}
