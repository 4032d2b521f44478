/*
 * Moves a document to another folder by updating its folder id through dataQueries, then notifies
 * the detail fragment on the main thread; the notification is skipped when the view is not a
 * DocumentDetailFragment.
 */
package app.dialogs

import com.garlano.calculatorvault.screens.main.listdocuments.detail.DocumentDetailFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateDocumentFolder(
  viewModel: DocumentDetailViewModel,
  folderId: Long,
) {
  val fileId = viewModel.file.id
  viewModel.dataQueries.changeFileFolder(fileId, folderId)
  withContext(Dispatchers.Main) {
    onDocumentMoved(viewModel)
  }
}

/** After the move: the detail screen closes once resumed. */
fun onDocumentMoved(viewModel: DocumentDetailViewModel) {
  (viewModel.view as? DocumentDetailFragment)?.onFileRestored()
}
