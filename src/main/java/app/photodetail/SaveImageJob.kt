/*
 * Restores one image through the presenter's restore use case, then refreshes the presenter on the
 * main dispatcher.
 */
package app.photodetail

import com.garlano.calculatorvault.domain.vault.VaultImage
import kotlinx.coroutines.withContext

class SaveImageJob(
    private val viewModel: PhotoDetailPresenter,
    private val image: VaultImage
) {
    suspend fun run() {
        viewModel.restoreUseCase.restore(image)
        withContext(viewModel.schedulerProvider.main) {
            viewModel.viewModelRefresh()
        }
    }
}
