/*
 * Fills the document detail's information panel from a metadata load result. Success stores the
 * MIME type on the view model, where the share and open clicks read it. It formats size and import
 * date through the view model's formatter and shows the five rows. Failure reports the error and
 * shows the error message. Both paths hide the loading indicator, and neither touches the UI when
 * the fragment's binding is null.
 */
package app.dialogs

import android.view.View

import app.media.metadata.GenericFileMetadata

import calculator.vault.hide.app.lock.photos.free.R

import com.garlano.calculatorvault.domain.vault.VaultDocument
import com.garlano.calculatorvault.screens.main.listdocuments.detail.DocumentDetailFragment

suspend fun loadDocumentDetails(
  result: Result<GenericFileMetadata>,
  viewModel: DocumentDetailViewModel,
  document: VaultDocument,
) {
  result.onSuccess { metadata ->
    viewModel.mimeType = metadata.mimeType
    val view = viewModel.view as DocumentDetailFragment
    val documentName = document.name
    val formattedFileSize = viewModel.formatter.formatFileSize(metadata.fileSize)
    val formattedImportDate = viewModel.formatter.formatDate(document.importedTimestamp)
    val originalFilePath = document.originalPath
    val mimeType = metadata.mimeType
    view.binding?.let {
      val binding = it.information
      binding.loading.visibility = View.GONE
      binding.errorMessage.visibility = View.GONE
      binding.metadataContainer.visibility = View.VISIBLE
      DocumentDetailFragment.showInformation(binding.fileName, R.string.TRANS_NAME, documentName)
      DocumentDetailFragment.showInformation(binding.fileSize, R.string.TRANS_FILE_SIZE, formattedFileSize)
      DocumentDetailFragment.showInformation(binding.mimeType, R.string.TRANS_MIME_TYPE, mimeType)
      DocumentDetailFragment.showInformation(binding.importedDate, R.string.TRANS_IMPORTED_DATE, formattedImportDate)
      DocumentDetailFragment.showInformation(binding.originalFilePath, R.string.TRANS_ORIGINAL_PATH, originalFilePath)
    }
  }
  // Exactly one of onSuccess and onFailure runs for a given Result; the error is logged even when
  // the binding is null.
  result.onFailure {
    viewModel.crashReporter.logError(it)
    (viewModel.view as DocumentDetailFragment).binding?.let { viewBinding ->
      val binding = viewBinding.information
      binding.loading.visibility = View.GONE
      binding.errorMessage.visibility = View.VISIBLE
      binding.metadataContainer.visibility = View.GONE
    }
  }
}
