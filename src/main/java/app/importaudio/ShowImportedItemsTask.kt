package app.importaudio

import app.domain.model.AudioInfo
import com.garlano.calculatorvault.screens.main.listaudios.importaudio.ImportAudioFragment
import viewutil.gone
import viewutil.invisible
import viewutil.visible

internal class ShowImportedItemsTask(
    private val allAudios: List<AudioInfo>,
    private val presenter: ImportAudioPresenter,
) {
    fun run() {
        // Empty results show the empty message; invisible keeps the layout space of the list and
        // button.
        if (allAudios.isEmpty()) {
            (presenter.fragment as ImportAudioFragment).binding?.let { binding ->
                binding.loadingBar.gone()
                binding.toolbarBinding.root.gone()
                binding.emptyMessage.visible()
                binding.itemsView.invisible()
                binding.actionButton.invisible()
            }
        } else {
            val fragment = presenter.fragment as ImportAudioFragment
            // A null binding means no view, so nothing is shown or submitted.
            fragment.binding?.let { binding ->
                binding.loadingBar.gone()
                binding.toolbarBinding.root.gone()
                binding.emptyMessage.gone()
                binding.itemsView.visible()
                binding.actionButton.visible()

                // submitList also clears the adapter's current selection.
                fragment.adapter!!.submitList(allAudios)
            }
        }
    }
}
