/*
 * Collects the view model's images flow through VaultListCollector with kind 0.
 */
package app.filepicker

class ImagesCollector(
    private val picker: ChatFilePickerVaultFragment,
) {
    suspend fun collectImages() {
        picker.viewModel().images.collect(VaultListCollector(picker, 0))
    }
}
