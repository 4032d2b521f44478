package app.photodetail

import androidx.viewpager2.widget.ViewPager2
import com.garlano.calculatorvault.screens.main.listphotos.detail.PhotoDetailFragment
import kotlinx.coroutines.launch

/** On each page change the rotate button follows whether the shown photo can be rotated. */
class PhotoPageChangeCallback(private val fragment: PhotoDetailFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val presenter = fragment.presenter
        presenter.scope.launch { RotationStateUpdater(presenter, position).update() }
    }
}
