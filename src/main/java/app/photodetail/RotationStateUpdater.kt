/*
 * Refreshes the presenter's state for the photo at the given position and switches the rotate
 * buttons to match. update returns at once if state is null, runs the rotation check on the IO
 * dispatcher, and stores a new LoadResult that keeps the same list. It then shows either rotate or
 * rotateDisabled on the fragment's binding.
 */
package app.photodetail

import android.view.View
import com.garlano.calculatorvault.screens.main.listphotos.detail.PhotoDetailFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RotationStateUpdater(
    private val presenter: PhotoDetailPresenter,
    private val position: Int,
) {
    suspend fun update() {
        val state = presenter.state ?: return
        val photoDetail = state.photosList[position]
        val isRotationSupported = withContext(Dispatchers.IO) { presenter.checkRotationSupported(photoDetail) }
        presenter.state = LoadResult(photoDetail, isRotationSupported, state.photosList)

        with(presenter.view as PhotoDetailFragment) {
            if (isRotationSupported) {
                // Throws NullPointerException if the fragment's binding has already been cleared.
                binding!!.rotate.visibility = View.VISIBLE
                binding!!.rotateDisabled.visibility = View.GONE
            } else {
                binding!!.rotate.visibility = View.GONE
                binding!!.rotateDisabled.visibility = View.VISIBLE
            }
        }
    }
}
