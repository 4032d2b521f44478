/*
 * Handles clicks on the folder screen's menu, with actionType choosing one action per listener:
 * open the create-file dialog, leave the folder after launching the interstitial coroutine, ask to
 * delete the folder, or switch between list and grid views.
 */
package app.folder.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import app.createfile.ui.CreateFileDialog
import com.garlano.calculatorvault.screens.main.common.DeleteConfirmationDialog
import com.garlano.calculatorvault.screens.main.listfolders.files.ListFolderFilesFragment
import kotlinx.coroutines.launch
import launcher.FolderViewMode

class FolderMenuClickListener(private val fragment: ListFolderFilesFragment, private val actionType: Int) : View.OnClickListener {
  
  override fun onClick(v: View?) {
    when (actionType) {
      0 -> {
        val presenter = fragment.presenter
        // The returned id is discarded here.
        presenter.requireFolderId()
        val view = presenter.getView() as ListFolderFilesFragment
        CreateFileDialog().show(view.childFragmentManager, null)
      }
      1 -> {
        val presenter = fragment.presenter
        presenter.scope.launch { showInterstitialOnceCoroutine(presenter) }
        val navController = (presenter.getView() as ListFolderFilesFragment).findNavController()
        // Any exception from navigateUp is swallowed instead of crashing the click handler.
        runCatching { navController.navigateUp() }
      }
      2 -> {
        val presenter = fragment.presenter
        presenter.requireFolderId()
        val view = presenter.getView() as ListFolderFilesFragment
        // The delete branch of FolderResultListener compares its sender against this same tag to
        // tell folder deletion from file deletion.
        DeleteConfirmationDialog().show(view.childFragmentManager, "tag.delete.folder")
      }
      // Value 3 selects list mode, and every other unmatched value falls through to grid mode.
      3 -> fragment.presenter.onViewModeChanged(FolderViewMode.LIST)
      else -> fragment.presenter.onViewModeChanged(FolderViewMode.GRID)
    }
  }
}
