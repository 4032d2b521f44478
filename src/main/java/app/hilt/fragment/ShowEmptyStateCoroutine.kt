package app.hilt.fragment

import app.ui.hide
import app.ui.show
import com.garlano.calculatorvault.screens.main.VaultHomeFragment

suspend fun VaultHomeViewModel.showEmptyState() {
    // Shows only the loading indicator, and returns silently once the binding is null.
    val binding = (value as VaultHomeFragment).binding ?: return
    binding.loading.show()
    binding.emptyMessage.hide()
    binding.items.hide()
}
