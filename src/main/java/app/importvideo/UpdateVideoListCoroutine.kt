/*
 * Sets up the import screen for a loaded video list. An empty list shows only the empty message;
 * otherwise the list and import button appear and the adapter gets the items.
 */
package app.importvideo

import app.domain.model.VideoInfo
import ui.collapse
import ui.hide
import ui.show
import com.garlano.calculatorvault.screens.main.listvideos.importvideo.ImportVideoFragment

fun ImportVideoPresenter.updateVideoListCoroutine(
    list: List<VideoInfo>
) {
    if (list.isEmpty()) {
        (view as ImportVideoFragment).binding?.apply {
            loading.hide()
            permissionContainer.hide()
            emptyMessage.show()
            items.collapse()
            ctaImport.collapse()
        }
    } else {
        with(view as ImportVideoFragment) {

            binding?.apply {
                loading.hide()
                permissionContainer.hide()
                emptyMessage.hide()
                items.show()
                ctaImport.show()
                // Submitting also clears the adapter's selection set.
                adapter!!.submitList(list)
            }
        }
    }
}
