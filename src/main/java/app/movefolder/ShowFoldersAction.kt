/*
 * Hides the move-to-folder screen's first view and shows its content. It then submits a list with
 * the create-folder entry first, followed by one ExistingFolder per folder in the given order.
 */
package app.movefolder

import android.view.View
import com.garlano.calculatorvault.domain.vault.VaultFolder
import com.garlano.calculatorvault.screens.main.common.movetofolder.MoveToFolderFragment
import app.vault.item.CreateFolderItem
import app.vault.item.ExistingFolder
import app.vault.item.VaultListItem

class ShowFoldersAction(
    private val viewModel: MoveFolderViewModelFactory,
    private val folders: List<VaultFolder>
) {
    suspend operator fun invoke() {
        val vv = viewModel.view as MoveToFolderFragment
        vv.binding.first.visibility = View.GONE
        (vv.binding.content as android.view.View).visibility = View.VISIBLE

        // The adapter !! throws if the fragment has no adapter yet.
        vv.adapter!!.submitList(ArrayList<Any>().apply {
            add(CreateFolderItem)
            addAll(folders.map { ExistingFolder(it) })
        })
    }
}
