/*
 * Collects the view model's documents flow through VaultListCollector with kind 3.
 */
package app.filepicker

class DocumentsCollector(
    private val picker: ChatFilePickerVaultFragment,
) {
    suspend fun collectDocuments() {
        picker.viewModel().documents.collect(VaultListCollector(picker, 3))
    }
}
