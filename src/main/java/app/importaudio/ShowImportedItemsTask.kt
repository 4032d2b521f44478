/*
 * Puts the import screen into its list or empty state once audio has loaded, hiding the loading
 * and permission views either way. With no audio, the list and import button become invisible and
 * the message shows. Otherwise both show and the list goes to the adapter, whose submitList also
 * clears the selection. Nothing changes if binding is null.
 */
package app.importaudio

import app.domain.model.AudioInfo
import com.garlano.calculatorvault.screens.main.listaudios.importaudio.ImportAudioFragment
import ui.gone
import ui.invisible
import ui.visible

internal class ShowImportedItemsTask(
    private val allAudios: List<AudioInfo>,
    private val presenter: ImportAudioPresenter,
) {
    fun run() {
        if (allAudios.isEmpty()) {
            (presenter.requireView() as ImportAudioFragment).binding?.let { binding ->
                binding.loading.gone()
                binding.permissionContainer.root.gone()
                binding.emptyMessage.visible()
                binding.items.invisible()
                binding.ctaImport.invisible()
            }
        } else {
            val fragment = presenter.requireView() as ImportAudioFragment
            fragment.binding?.let { binding ->
                binding.loading.gone()
                binding.permissionContainer.root.gone()
                binding.emptyMessage.gone()
                binding.items.visible()
                binding.ctaImport.visible()

                fragment.adapter!!.submitList(allAudios)
            }
        }
    }
}
