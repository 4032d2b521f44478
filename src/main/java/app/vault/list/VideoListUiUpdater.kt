/*
 * Switches the videos screen between its empty and filled states once a load finishes, hiding the
 * loading bar in both cases. An empty result shows only the empty message; otherwise the list goes
 * to the adapter and is shown. If the binding is already cleared, nothing changes.
 */
package app.vault.list

import views.ViewFinder as ViewHelpers
import com.garlano.calculatorvault.domain.vault.VaultItem
import vault.photos.PhotosListPresenter

class VideoListUiUpdater(
    private val videos: List<VaultItem>,
    private val presenter: PhotosListPresenter
) {
    fun update() {
        if (videos.isEmpty()) {
            val binding = (presenter.requireView() as VaultListVideosFragment).binding
            if (binding != null) {
                with(binding) {
                    ViewHelpers.hide(loading)
                    ViewHelpers.show(emptyMessage)
                    ViewHelpers.hide(items)
                }
            }
        } else {
            val fragment = presenter.requireView() as VaultListVideosFragment
            val binding2 = fragment.binding
            if (binding2 != null) {
                with(binding2) {
                    // Throws if the adapter was never created.
                    fragment.adapter!!.submitList(videos)
                    ViewHelpers.hide(loading)
                    ViewHelpers.hide(emptyMessage)
                    ViewHelpers.show(items)
                }
            }
        }
    }
}
