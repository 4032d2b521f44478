/*
 * Collects the view model's videos flow through VaultListCollector with kind 1.
 */
package app.filepicker

class VideosCollector(
    private val picker: ChatFilePickerVaultFragment,
) {
    suspend fun collectVideos() {
        picker.viewModel().videos.collect(VaultListCollector(picker, 1))
    }
}
