/*
 * Deletes a document through the view model's item deleter on the caller's dispatcher, then
 * switches to the main thread to notify the detail fragment, doing nothing there if the view is
 * not a DocumentDetailFragment.
 */
package app.dialogs

import com.garlano.calculatorvault.screens.main.listdocuments.detail.DocumentDetailFragment

import com.garlano.calculatorvault.domain.vault.VaultDocument

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun persistDocument(
  viewModel: DocumentDetailViewModel,
  document: VaultDocument,
) {
  viewModel.itemDeleter.delete(document)
  withContext(Dispatchers.Main) {
    onDocumentDeleted(viewModel)
  }
}

/** After the delete: the detail screen closes once resumed. */
fun onDocumentDeleted(viewModel: DocumentDetailViewModel) {
  (viewModel.view as? DocumentDetailFragment)?.onFileRestored()
}
