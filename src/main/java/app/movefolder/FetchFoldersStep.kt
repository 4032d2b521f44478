/*
 * Returns queryAll from the view model's source, which must be VaultDataQueries.
 */
package app.movefolder

import app.vault.data.VaultDataQueries

class FetchFoldersStep(private val viewModel: MoveFolderViewModelFactory) {
    suspend fun fetchFolders() = (viewModel.source as VaultDataQueries).queryAll()
}
