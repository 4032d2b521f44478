package app.dialogs

import com.garlano.calculatorvault.domain.vault.VaultDocument
import kotlinx.coroutines.withContext

internal suspend fun DocumentDetailViewModel.metadataLoadCoroutine(document: VaultDocument) {
    // Any exception from parsing is kept in the Result instead of escaping this coroutine.
    val details = runCatching {
        fileMetadataParser.readFileMetadata(document.vaultPath, document.name)
    }

    // The result is handed on whether reading succeeded or failed
    withContext(schedulerProvider.main) {
        loadDocumentDetails(details, this@metadataLoadCoroutine, document)
    }
}
