/*
 * Finishes an import on the main thread: shows an error toast if nothing was imported, then leaves
 * the screen.
 */
package app.contact.ui

import androidx.navigation.fragment.findNavController
import app.domain.model.ContactSummary
import ui.showToast
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.screens.main.listcontacts.importcontact.ContactImportFragment

internal suspend fun showImportError(importedCount: Int, presenter: ContactImportPresenter, selected: Set<ContactSummary>): Unit {
    // The import ran outside the fragment's lifecycle, so a detached or missing fragment is left
    // untouched.
    if ((presenter.view as? ContactImportFragment)?.isAdded != true) return
    if (importedCount == 0) {
        val fragment = presenter.requireView() as ContactImportFragment
        val selectedCount = selected.size
        // The message uses the count that was attempted: 3 selected and 0 imported gives a toast
        // built with 3.
        val text = fragment.getString(R.string.TRANS_CONTENT_IMPORT_ERROR, selectedCount)
        fragment.showToast(text)
    }
    (presenter.requireView() as ContactImportFragment).findNavController().popBackStack()
}
