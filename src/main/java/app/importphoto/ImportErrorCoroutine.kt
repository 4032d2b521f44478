package app.importphoto

import android.widget.Toast
import androidx.navigation.fragment.findNavController
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.screens.main.listphotos.importphoto.ImportPhotoFragment
import app.domain.model.ImageInfo

/**
 * Must run on the main thread. It shows a toast with the attempted count only when nothing was
 * imported, and it navigates back while the screen is still attached.
 */
fun showImportResult(
    importedCount: Int,
    presenter: ImportPhotoPresenter,
    images: List<ImageInfo>,
) {
    val fragment = presenter.view as? ImportPhotoFragment
    if (fragment == null || !fragment.isAdded) return
    // Nothing could be imported
    if (importedCount == 0) {
        Toast.makeText(
            fragment.requireContext(),
            fragment.getString(R.string.TRANS_CONTENT_IMPORT_ERROR, images.size),
            Toast.LENGTH_SHORT
        ).show()
    }
    fragment.findNavController().navigateUp()
}
