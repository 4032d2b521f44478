package app.dialogs

import com.garlano.calculatorvault.domain.vault.VaultDocument

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun persistDocument(
  viewModel: DocumentDetailViewModel,
  document: VaultDocument,
) {
  viewModel.itemDeleter.delete(document)
  // The callback runs on main only after deletion finishes.
  withContext(Dispatchers.Main) {
    onDocumentDeleted(viewModel)
  }
}
