/*
 * Collects the view model's loading flow, so VaultListCollector treats each value as Boolean.
 */
package app.filepicker

class LoadingCollector(
    private val picker: ChatFilePickerVaultFragment,
) {
    suspend fun collectLoading() {
        picker.viewModel().loading.collect(VaultListCollector(picker, 4))
    }
}
