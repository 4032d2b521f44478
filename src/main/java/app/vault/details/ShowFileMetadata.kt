/*
 * Shows the loading state, reads the item's metadata on the io dispatcher, then either binds it or
 * logs the failure and shows the error message.
 */
package app.vault.details

import android.view.View
import com.garlano.calculatorvault.domain.vault.VaultItem
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun FileDetailsRenderer.showFileMetadata(file: VaultItem) {
    scope.launch(dispatchers.main) {
        val dialog = view as FileMetadataDialog
        dialog.binding.loading.visibility = View.VISIBLE
        dialog.binding.errorMessage.visibility = View.GONE
        dialog.binding.metadataContainer.visibility = View.GONE
        runCatching {
            val metadata = withContext(dispatchers.io) {
                fetchFileInfo(file)
            }
            ensureActive()
            bindMetadata(file, metadata)
        }.onFailure { x ->
            crashReporter.logError(x)
            // runCatching also captures cancellation, so this check rethrows it after logging; a
            // cancelled job then leaves the binding alone and does not show the error state.
            ensureActive()
            val failedDialog = view as FileMetadataDialog
            failedDialog.binding.loading.visibility = View.GONE
            failedDialog.binding.errorMessage.visibility = View.VISIBLE
            failedDialog.binding.metadataContainer.visibility = View.GONE
        }
    }
}
