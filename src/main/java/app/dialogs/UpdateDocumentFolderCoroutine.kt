package app.dialogs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateDocumentFolder(
  viewModel: DocumentDetailViewModel,
  folderId: Long,
) {
  val fileId = viewModel.file.id
  viewModel.dataQueries.changeFileFolder(fileId, folderId)
  // The callback runs on main only after the folder change.
  withContext(Dispatchers.Main) {
    onDocumentMoved(viewModel)
  }
}
