/*
 * Reports items that failed to import, then leaves the screen. The failure count is the selection
 * size minus successes: 5 selected and 3 succeeded gives 2 failed, so every content view is hidden
 * and the error message shows 2. Navigating up happens in all cases, including when nothing failed
 * or the binding is already gone.
 */
package app.importaudio

import android.view.View
import androidx.navigation.fragment.findNavController
import app.domain.model.AudioInfo
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.screens.main.listaudios.importaudio.ImportAudioFragment
import ui.showMessage

internal class ShowImportErrorTask(
    private val allAudios: List<AudioInfo>,
    private val successCount: Int,
    private val presenter: ImportAudioPresenter,
) {
    suspend fun run() {
        val totalSelected = allAudios.size
        val failed = totalSelected - successCount
        if (failed > 0) {
            val fragment = presenter.requireView() as ImportAudioFragment
            fragment.binding?.let { binding ->
                binding.loading.visibility = View.GONE
                binding.permissionContainer.root.visibility = View.GONE
                binding.emptyMessage.visibility = View.GONE
                binding.items.visibility = View.GONE
                binding.ctaImport.visibility = View.GONE

                val msg = fragment.getString(R.string.TRANS_CONTENT_IMPORT_ERROR, failed)
                fragment.showMessage(msg)
            }
        }

        (presenter.requireView() as ImportAudioFragment).findNavController().navigateUp()
    }
}
