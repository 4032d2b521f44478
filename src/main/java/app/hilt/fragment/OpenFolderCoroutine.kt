/*
 * Shows the interstitial ad if it is ready, then navigates the vault home fragment to the file
 * list of the given folder, passing the folder and its name.
 */
package app.hilt.fragment

import androidx.navigation.fragment.findNavController
import com.garlano.calculatorvault.domain.vault.VaultFolder
import com.garlano.calculatorvault.screens.main.VaultHomeFragment

suspend fun VaultHomeViewModel.openFolder(folder: VaultFolder) {
    interstitialAd.showIfReady()
    val fragment = view as VaultHomeFragment
    val action = ListFolderFilesDirections(folder, folder.name)
    fragment.findNavController().navigate(action)
}
