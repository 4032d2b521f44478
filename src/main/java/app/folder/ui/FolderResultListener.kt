/*
 * Routes fragment results on the folder files screen to the presenter, with an actionType fixed
 * per listener choosing which result it parses: a create-file option, a generic dialog result,
 * delete or restore confirmation, a move-to-folder choice, or a storage permission result. Most
 * branches read a string under "data" and map it through an enum's valueOf, so a missing value
 * throws NullPointerException and an unknown name throws IllegalArgumentException. Long-running
 * work starts on the presenter's scope on Dispatchers.IO only after showLoading, so the screen
 * shows progress while folders or files are deleted or moved.
 */
package app.folder.ui

import android.content.Intent
import app.vault.dialogs.DisplayMode as DialogAction
import app.dialogs.DialogResults
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentResultListener
import androidx.navigation.fragment.findNavController
import com.garlano.calculatorvault.screens.main.common.DeleteConfirmationDialog
import com.garlano.calculatorvault.screens.main.common.RestoreConfirmationDialog
import com.garlano.calculatorvault.screens.main.common.movetofolder.CancelMoveToFolderAction
import com.garlano.calculatorvault.screens.main.common.movetofolder.MoveToFolderAction
import com.garlano.calculatorvault.screens.main.common.movetofolder.MoveToFolderFragment
import com.garlano.calculatorvault.screens.main.common.storagepermissions.writeonly.CheckWriteStoragePermissionDialog
import com.garlano.calculatorvault.screens.main.listfolders.create.UICreateFileOptions
import com.garlano.calculatorvault.screens.main.listfolders.files.ListFolderFilesFragment
import com.garlano.calculatorvault.screens.main.listphotos.capture.CapturePhotoActivity
import com.garlano.calculatorvault.screens.main.listvideos.capture.CaptureVideoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FolderResultListener
(private val fragment: ListFolderFilesFragment, private val actionType: Int) : FragmentResultListener {
  
  override fun onFragmentResult(requestKey: String, bundle: Bundle) {
    when (actionType) {
      0 -> {
        // The dialog returns the chosen option as its enum name, for example "TAKE_PHOTO", which
        // selects the photo capture branch.
        val data = bundle.getString("data")
            ?: throw NullPointerException("UICreateFileOptions result from fragment can't be null!")
        when (UICreateFileOptions.valueOf(data)) {
          UICreateFileOptions.CAPTURE_VIDEO -> {
            val presenter = fragment.presenter
            val view = presenter.getView() as ListFolderFilesFragment
            val folderId = presenter.requireFolderId()
            val intent = Intent(view.requireContext(), CaptureVideoActivity::class.java)
            // The capture activity receives this folder's id under EXTRA_FOLDER_ID.
            intent.putExtra("EXTRA_FOLDER_ID", folderId)
            view.startActivity(intent)
          }
          UICreateFileOptions.TAKE_PHOTO -> {
            val presenter = fragment.presenter
            val view = presenter.getView() as ListFolderFilesFragment
            val folderId = presenter.requireFolderId()
            val intent = Intent(view.requireContext(), CapturePhotoActivity::class.java)
            intent.putExtra("EXTRA_FOLDER_ID", folderId)
            view.startActivity(intent)
          }
          UICreateFileOptions.IMPORT_PHOTO -> {
            val presenter = fragment.presenter
            val view = presenter.getView() as ListFolderFilesFragment
            val folderId = presenter.requireFolderId()
            val navController = view.findNavController()
            // Each import option navigates with the folder id, and runCatching drops any
            // navigation exception, such as an action that is not valid from the current
            // destination.
            runCatching { navController.navigate(ListFolderFilesToImportPhotoAction(folderId)) }
          }
          UICreateFileOptions.IMPORT_VIDEO -> {
            val presenter = fragment.presenter
            val view = presenter.getView() as ListFolderFilesFragment
            val folderId = presenter.requireFolderId()
            val navController = view.findNavController()
            runCatching { navController.navigate(ListFolderFilesToImportVideoAction(folderId)) }
          }
          UICreateFileOptions.IMPORT_AUDIO -> {
            val presenter = fragment.presenter
            val view = presenter.getView() as ListFolderFilesFragment
            val folderId = presenter.requireFolderId()
            val navController = view.findNavController()
            runCatching { navController.navigate(ListFolderFilesToImportAudioAction(folderId)) }
          }
          UICreateFileOptions.IMPORT_DOCUMENT -> {
            val presenter = fragment.presenter
            val view = presenter.getView() as ListFolderFilesFragment
            val folderId = presenter.requireFolderId()
            val navController = view.findNavController()
            runCatching { navController.navigate(ListFolderFilesToImportDocumentAction(folderId)) }
          }
          else -> {}
        }
      }
      1 -> {
        // Only result code 1 paired with a WRITE_STORAGE action leads anywhere; a null code or any
        // other code is ignored.
        val resultCode = DialogResults.getResultCode(bundle)
        if (resultCode != null && resultCode == 1) {
          // Because of the !!, a result code of 1 that arrives without an action throws
          // NullPointerException.
          val reason = DialogResults.getAction(bundle)!!
          when (reason) {
            DialogAction.WRITE_STORAGE -> {
              val view = fragment.presenter.getView() as ListFolderFilesFragment
              CheckWriteStoragePermissionDialog().show(view.childFragmentManager, "tag.permissions.storage")
            }
            else -> {}
          }
        }
      }
      2 -> {
        val data = bundle.getString("data")
            ?: throw NullPointerException("Action result from fragment can't be null!")
        when (DeleteConfirmationDialog.Action.valueOf(data)) {
          DeleteConfirmationDialog.Action.OK -> {
            // The sender string tells which confirmation was answered: tag.delete.folder comes
            // from the folder menu, tag.delete.files deletes the selected files, and any other
            // sender does nothing.
            val sender = bundle.getString("sender")
            if (sender == "tag.delete.folder") {
              val presenter = fragment.presenter
              // The id is read on the main thread before the IO coroutine starts, so
              // removeFolderCoroutine receives a fixed value.
              val folderId = presenter.requireFolderId()
              (presenter.getView() as ListFolderFilesFragment).showLoading()
              presenter.scope.launch(Dispatchers.IO) { removeFolderCoroutine(folderId, presenter) }
            } else if (sender == "tag.delete.files") {
              val presenter = fragment.presenter
              // The selection is read here, before launching, and passed to markFilesCoroutine
              // instead of being read from the fragment inside the coroutine.
              val items = fragment.selectedItems
              presenter.requireFolderId()
              (presenter.getView() as ListFolderFilesFragment).showLoading()
              presenter.scope.launch(Dispatchers.IO) { markFilesCoroutine(items, presenter) }
            }
          }
          else -> {}
        }
      }
      3 -> {
        val data = bundle.getString("data")
            ?: throw NullPointerException("Action result from fragment can't be null!")
        when (RestoreConfirmationDialog.Action.valueOf(data)) {
          RestoreConfirmationDialog.Action.OK -> {
            if (bundle.getString("sender") == "tag.restore.files") {
              val context = fragment.requireContext()
              // Android 11+ needs all-files access; older versions need the write permission
              val hasStoragePermission = if (Build.VERSION.SDK_INT >= 30) {
                Environment.isExternalStorageManager()
              } else {
                // A result of 0 is PackageManager.PERMISSION_GRANTED.
                ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0
              }
              // When the flag is false, a later GRANTED permission result, handled in the last
              // branch, calls restoreFiles again with true and the fragment's selection as it is
              // at that time.
              fragment.presenter.restoreFiles(fragment.selectedItems, hasStoragePermission)
            }
          }
          else -> {}
        }
      }
      4 -> {
        // From API 33 the typed getSerializable overload is used; older versions use the untyped
        // call with a safe cast, so a value of the wrong type becomes null and throws the same
        // NullPointerException.
        val action = (if (Build.VERSION.SDK_INT >= 33) {
          bundle.getSerializable("data", MoveToFolderFragment.Action::class.java)
        } else {
          bundle.getSerializable("data") as? MoveToFolderFragment.Action
        }) ?: throw NullPointerException("Action result from fragment can't be null!")
        // A cancel result, or any action that is not a MoveToFolderAction, leaves the files where
        // they are.
        if (action != CancelMoveToFolderAction.INSTANCE && action is MoveToFolderAction) {
          val targetFolderId = action.folderId
          val presenter = fragment.presenter
          val items = fragment.selectedItems
          presenter.requireFolderId()
          (presenter.getView() as ListFolderFilesFragment).showLoading()
          // The target folder id comes from the move action, not from the folder this screen
          // shows.
          presenter.scope.launch(Dispatchers.IO) { updateFileFoldersCoroutine(items, presenter, targetFolderId) }
        }
      }
      else -> {
        val data = bundle.getString("data")
            ?: throw NullPointerException("Action result from fragment can't be null!")
        // Only GRANTED restores the files; any other permission result is ignored.
        when (CheckWriteStoragePermissionDialog.PermissionResult.valueOf(data)) {
          CheckWriteStoragePermissionDialog.PermissionResult.GRANTED ->
            fragment.presenter.restoreFiles(fragment.selectedItems, true)
          else -> {}
        }
      }
    }
  }
}
