/*
 * Puts the vault home screen into its loading state: the loading indicator is shown while the
 * empty message and the item list are hidden, and nothing happens once the fragment's binding is
 * null.
 */
package app.hilt.fragment

import ui.hide
import ui.show
import com.garlano.calculatorvault.screens.main.VaultHomeFragment
import com.garlano.calculatorvault.screens.main.emptyMessage
import com.garlano.calculatorvault.screens.main.items
import com.garlano.calculatorvault.screens.main.loading

suspend fun VaultHomeViewModel.showEmptyState() {
    val binding = (view as VaultHomeFragment).binding ?: return
    binding.loading.show()
    binding.emptyMessage.hide()
    binding.items.hide()
}
