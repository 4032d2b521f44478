/*
 * Dismisses any restore progress dialog and redraws the pager's current page after a change; the
 * !! throws if the fragment's binding is gone.
 */
package app.photodetail

import com.garlano.calculatorvault.screens.main.listphotos.detail.PhotoDetailFragment
import ui.dialog.ProgressDialogFragment

class RefreshPhotoPagerJob(private val viewModel: PhotoDetailPresenter) {

    suspend fun run() {
        
        val fragment = viewModel.view as PhotoDetailFragment
        val binding = fragment.binding!!

        (fragment.childFragmentManager.findFragmentByTag("TAG_RESTORE_PROGRESS") as? ProgressDialogFragment)?.dismiss()

        with(binding.viewPager) {
            // Only the visible item is rebound, not the whole list.
            adapter?.notifyItemChanged(currentItem)
        }
    }
}
