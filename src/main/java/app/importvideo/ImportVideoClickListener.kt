/*
 * Handles clicks on the import-video screen, with the position given at construction choosing the
 * action. Position 0 navigates up, 1 imports the selected videos, and any other value asks for
 * video storage permission.
 */
package app.importvideo

import android.view.View
import androidx.navigation.fragment.findNavController
import ui.dialog.ProgressDialogFragment
import app.di.ActionStoragePermissions
import com.garlano.calculatorvault.datasources.permissions.StorageContentType
import com.garlano.calculatorvault.screens.main.listvideos.importvideo.ImportVideoFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ImportVideoClickListener(val fragment: ImportVideoFragment, val position: Int) : View.OnClickListener {
    override fun onClick(init: View?) {
        when (position) {
            0 -> {
                (fragment.presenter.view as ImportVideoFragment).findNavController().navigateUp()
            }
            1 -> {
                // Copied to a list so the background import works on a fixed snapshot even if the
                // selection set changes later; an empty selection does nothing.
                val selectedItems = fragment.adapter!!.selectedItems.toList()
                val presenter = fragment.presenter
                if (selectedItems.isNotEmpty()) {
                    val view = presenter.view as ImportVideoFragment
                    ProgressDialogFragment().show(view.childFragmentManager, null)
                    // Read on the main thread before launching; folderId throws if it was never
                    // set.
                    val folderId = presenter.folderId
                    GlobalScope.launch(presenter.schedulerProvider.io()) {
                        presenter.store(selectedItems, folderId)
                    }
                }
            }
            else -> {
                val view = fragment.presenter.view as ImportVideoFragment
                // Recorded in the view model before leaving for the permission screen.
                view.viewModel.permissionRequested = true
                view.findNavController().navigate(ActionStoragePermissions(StorageContentType.VIDEO))
            }
        }
    }
}
