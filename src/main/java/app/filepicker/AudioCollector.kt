/*
 * Collects the view model's audio flow through VaultListCollector with kind 2.
 */
package app.filepicker

class AudioCollector(
    private val picker: ChatFilePickerVaultFragment,
) {
    suspend fun collectAudios() {
        picker.viewModel().audios.collect(VaultListCollector(picker, 2))
    }
}
