/*
 * Loads a folder's files on IO and captures any failure in a Result, then hands that Result to the
 * main-thread view update.
 */
package app.folder.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ThumbnailLoadJob
  (
  private val owner: FolderFilesPresenter,
  private val folderId: Long
) {
  suspend fun run() {
    val data = runCatching { withContext(Dispatchers.IO) { loadFilesCoroutine(owner, folderId) } }
    withContext(Dispatchers.Main) { updateViewCoroutine(data, owner) }
  }
}
