/*
 * Ends the loading state of the vault home screen. An empty list shows the empty message, and a
 * non-empty list shows the item list and hands the folders to the fragment's adapter. Both
 * branches return without change when the binding is null.
 */
package app.hilt.fragment

import ui.hide
import ui.show
import com.garlano.calculatorvault.domain.vault.VaultFolder
import com.garlano.calculatorvault.screens.main.VaultHomeFragment
import com.garlano.calculatorvault.screens.main.emptyMessage
import com.garlano.calculatorvault.screens.main.items
import com.garlano.calculatorvault.screens.main.loading

suspend fun VaultHomeViewModel.updateFolderList(folders: List<VaultFolder>) {
    if (folders.isEmpty()) {
        val noFoldersBinding = (view as VaultHomeFragment).binding ?: return
        with(noFoldersBinding) {
            loading.hide()
            emptyMessage.show()
            items.hide()
        }
    } else {
        val fragment = view as VaultHomeFragment
        val binding = fragment.binding ?: return
        binding.loading.hide()
        binding.emptyMessage.hide()
        binding.items.show()
        // The adapter must already be set whenever the binding exists, since the !! throws
        // otherwise.
        fragment.foldersAdapter!!.submitList(folders)
    }
}
