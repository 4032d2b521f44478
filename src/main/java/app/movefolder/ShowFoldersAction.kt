package app.movefolder

import android.view.View
import com.garlano.calculatorvault.domain.vault.VaultFolder
import com.garlano.calculatorvault.screens.main.common.movetofolder.MoveToFolderFragment
import app.vault.item.CreateFolderItem
import app.vault.item.ExistingFolderItem
import app.vault.item.VaultListItem

class ShowFoldersAction(
    private val viewModel: MoveFolderViewModelFactory,
    private val folders: List<VaultFolder>
) {
    /**
     * Must run on Main, since it changes view visibility and submits to the adapter.
     */
    suspend operator fun invoke() {
        val vv = viewModel.fragment() as MoveToFolderFragment
        vv.binding.progress.visibility = View.GONE
        vv.binding.items.visibility = View.VISIBLE

        // The create-folder entry always comes first, so existing folders start at index 1.
        vv.adapter!!.submitList(ArrayList<VaultListItem>().apply {
            add(CreateFolderItem)
            addAll(folders.map { ExistingFolderItem(it) })
        })
    }
}
