package app.folder.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.vault3.VaultItem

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
            owner.crashReporter.report(error)
          }
        }

    withContext(Dispatchers.Main) { ListFolderFilesRefreshJob (owner).run() }
  }
}
