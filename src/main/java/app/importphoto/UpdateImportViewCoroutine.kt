/*
 * Stores the loaded images on the presenter and switches the screen from loading to content. An
 * empty list shows the title text and hides the list and action button. A non-empty list hides the
 * title and toolbar baseline and submits the images to the adapter. If binding is null, only the
 * presenter's images are updated.
 */
package app.importphoto

import com.garlano.calculatorvault.screens.main.listphotos.importphoto.ImportPhotoFragment
import android.view.View
import app.domain.model.ImageInfo

fun showImages(
    presenter: ImportPhotoPresenter,
    images: List<ImageInfo>
) {
    presenter.images = images
    if (images.isEmpty()) {
        (presenter.view as ImportPhotoFragment).binding?.apply {
            loadingBar.visibility = View.GONE
            titleText.visibility = View.VISIBLE
            itemsView.visibility = View.GONE
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            actionButton.visibility = View.INVISIBLE
        }
    } else {
        val fragment = presenter.view as ImportPhotoFragment
        fragment.binding?.apply {
            loadingBar.visibility = View.GONE
            titleText.visibility = View.GONE
            toolbarBinding.baselineRoot().visibility = View.GONE
            itemsView.visibility = View.VISIBLE
            actionButton.visibility = View.VISIBLE
            // Submitting also clears any previous selection in the adapter.
            fragment.adapter!!.submitList(images)
        }
    }
}
