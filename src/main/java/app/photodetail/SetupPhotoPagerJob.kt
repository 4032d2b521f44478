/*
 * Sets up the photo pager as a horizontal ViewPager2 with a PhotoDetailAdapter over the list,
 * opened at the start position, with the fragment's page callback attached. Nothing happens if the
 * binding is null.
 */
package app.photodetail

import androidx.viewpager2.widget.ViewPager2
import com.garlano.calculatorvault.domain.vault.VaultImage
import com.garlano.calculatorvault.screens.main.listphotos.detail.PhotoDetailFragment

class SetupPhotoPagerJob(
    private val viewModel: PhotoDetailPresenter,
    private val photos: List<VaultImage>,
    private val startPosition: Int
) {
    suspend fun run() {
        val fragment = viewModel.view as PhotoDetailFragment
        fragment.binding?.let { b ->
            b.viewPager.apply {
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
                adapter = PhotoDetailAdapter(
                    items = photos, 
                    imageProcessor = fragment.tracker, 
                    zoomDataSource = fragment.transformListener!!
                )
                // false jumps straight to the page without a scroll animation, and the callback is
                // attached only after this jump.
                setCurrentItem(startPosition, false)
                registerOnPageChangeCallback(fragment.pageChangeCallback)
            }
        }
    }
}
