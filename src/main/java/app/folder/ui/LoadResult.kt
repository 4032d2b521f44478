/*
 * Carries a folder's items and chosen view mode from the io load to the main-thread view update.
 */
package app.folder.ui

import launcher.FolderViewMode
import com.garlano.calculatorvault.domain.vault.VaultItem

data class LoadResult(
    val items: List<VaultItem>,
    val mode: FolderViewMode
)
