package app.importdocument

import androidx.navigation.fragment.findNavController
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.screens.main.listdocuments.importdocument.ImportDocumentFragment
import ui.showToast
import app.domain.model.DocumentInfo

/**
 * Runs on main after an import. It clears the selection, and only when no file was copied does it
 * toast the number attempted. It then closes the screen, if it is still attached.
 */
internal suspend fun ImportDocumentPresenter.importError(
    count: Int,
    deletedIds: Set<DocumentInfo>
) {
    selectedItems.clear()
    if ((view as? ImportDocumentFragment)?.isAdded != true) return
    if (count == 0) {
        val fragment = requireView() as ImportDocumentFragment
        fragment.showToast(
            fragment.getString(
                R.string.TRANS_CONTENT_IMPORT_ERROR,
                deletedIds.size
            )
        )
    }
    (requireView() as ImportDocumentFragment).findNavController().navigateUp()
}
