/*
 * Handles the import screen's button clicks, choosing the action from the clickType fixed at
 * construction. Type 0 steps back one folder level, or leaves the screen at the top level. Type 1
 * always leaves the screen. Type 2 imports the current selection. Any other value opens the
 * storage permission screen. Every branch reaches the fragment through
 * vhFragment.presenter.requireView(), so the presenter's view must be attached when a click
 * arrives.
 */
package app.importdocument

import android.view.View
import androidx.navigation.fragment.findNavController
import com.garlano.calculatorvault.datasources.permissions.StorageContentType
import com.garlano.calculatorvault.screens.main.listdocuments.importdocument.ImportDocumentFragment
import ui.dialog.ProgressDialogFragment
import kotlinx.coroutines.launch
import app.di.ActionStoragePermissions
import app.permissions.hasStoragePermission
import app.permissions.hasWritePermission

class ImportDocumentClickListener(
    private val vhFragment: ImportDocumentFragment,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickType) {
            // Back: leaves the current subfolder, or closes the screen at the top level
            0 -> {
                val presenter = vhFragment.presenter
                if (presenter.pathSegments.isEmpty()) {
                    (presenter.requireView() as ImportDocumentFragment).findNavController().navigateUp()
                } else {
                    (presenter.requireView() as ImportDocumentFragment).showLoading()
                    // The list is copied before removeLast so presenter.pathSegments is left
                    // unchanged; onDirectoryLoaded replaces it only when the listing succeeds. For
                    // example, ["a","b"] reloads "a".
                    val paths = presenter.pathSegments.toMutableList()
                    paths.removeLast()
                    // The listing runs on the io scheduler, and loadDirectory switches back to
                    // main to deliver the result.
                    presenter.scope.launch(presenter.schedulerProvider.io()) {
                        presenter.loadDirectory(paths)
                    }
                }
            }
            1 -> (vhFragment.presenter.requireView() as ImportDocumentFragment)
                .findNavController().navigateUp()
            // Import the selected documents
            2 -> {
                val context = vhFragment.requireContext()
                // Both permission checks run on the click thread before the coroutine starts, and
                // their values are passed along; importFiles only writes them to the debug log.
                val hasWritePermission = context.hasWritePermission()
                val hasReadPermission = context.hasStoragePermission(StorageContentType.OTHER)
                val presenter = vhFragment.presenter
                val folderId = presenter.folderId
                // With an empty selection nothing happens: no progress dialog is shown and no
                // import starts.
                if (presenter.selectedItems.isNotEmpty()) {
                    // A snapshot copy, so the import walks a fixed set while importError later
                    // clears selectedItems.
                    val files = presenter.selectedItems.toSet()
                    val fragment = presenter.requireView() as ImportDocumentFragment
                    ProgressDialogFragment().show(fragment.childFragmentManager, null)
                    // Launched with no dispatcher on the global scope, so the copying runs on the
                    // default dispatcher and is not cancelled when the screen closes.
                    presenter.globalScope.launch {
                        presenter.importFiles(files, hasWritePermission, hasReadPermission, folderId)
                    }
                }
            }
            // Open the storage permission screen
            else -> {
                val fragment = vhFragment.presenter.requireView() as ImportDocumentFragment
                fragment.viewModel.permissionRequested = true
                val type = StorageContentType.OTHER
                fragment.findNavController().navigate(ActionStoragePermissions(type))
            }
        }
    }
}
