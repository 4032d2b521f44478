package app.importphoto

import com.garlano.calculatorvault.screens.main.listphotos.importphoto.ImportPhotoFragment
import media.MediaFile
import ui.gone
import ui.invisible
import ui.visible

/**
 * Must run on the main thread. The images are always stored, even when a null binding leaves the
 * views unchanged.
 */
fun showImages(
    presenter: ImportPhotoPresenter,
    images: List<MediaFile>
) {
    presenter.images = images
    if (images.isEmpty()) {
        (presenter.view as ImportPhotoFragment).binding?.apply {
            loading.gone()
            emptyMessage.visible()
            items.gone()
            // invisible, unlike gone, keeps the button's layout space.
            ctaImport.invisible()
        }
    } else {
        val fragment = presenter.view as ImportPhotoFragment
        fragment.binding?.apply {
            loading.gone()
            emptyMessage.gone()
            importBottomIcds.root.gone()
            items.visible()
            ctaImport.visible()
            fragment.adapter!!.submitList(images)
        }
    }
}
