/*
 * Restores each vault item in turn through the owner's fileDeleter, logging any failure to the
 * crash reporter and moving on to the next item, then on the main thread dismisses the progress
 * dialog and reloads the current folder.
 */
package app.folder.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.garlano.calculatorvault.domain.vault.VaultItem

internal class FileBatchProcessor
  (
  private val items: List<VaultItem>,
  private val owner: FolderFilesPresenter
) {
  suspend fun run() {
    items
        .forEach { vaultItem ->
          runCatching {
            owner.fileDeleter.restore(vaultItem)
          }.recover { error ->
            owner.crashReporter.logError(error)
          }
        }

    withContext(Dispatchers.Main) {
      (owner.view as com.garlano.calculatorvault.screens.main.listfolders.files.ListFolderFilesFragment).dismissProgressDialog()
      owner.loadFolder(owner.folderId)
    }
  }
}
