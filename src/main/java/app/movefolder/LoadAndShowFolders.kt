/*
 * Fetches folders on the IO dispatcher, casts the result to a list of VaultFolder, and hands it to
 * ShowFoldersAction on Main, keeping the query off the main thread.
 */
package app.movefolder

import com.garlano.calculatorvault.domain.vault.VaultFolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadAndShowFolders(private val viewModel: MoveFolderViewModelFactory) {

    suspend fun loadAndShow() {
        // 1. Load folders off Main
        val folders = withContext(Dispatchers.IO) {
            FetchFoldersStep(viewModel).fetchFolders()
        } as List<VaultFolder>

        // 2. Switch to Main to update UI
        withContext(Dispatchers.Main) {
            ShowFoldersAction(viewModel, folders)()
        }
    }
}
