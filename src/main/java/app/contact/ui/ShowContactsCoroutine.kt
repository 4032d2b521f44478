/*
 * Updates the import screen for a loaded contact list: an empty list shows only the empty message,
 * and a non-empty one shows the list and import button.
 */
package app.contact.ui

import app.domain.model.ContactSummary
import ui.hide
import ui.show
import com.garlano.calculatorvault.screens.main.listcontacts.importcontact.ContactImportFragment

internal suspend fun showContacts(entries: List<ContactSummary>, presenter: ContactImportPresenter): Unit {
    val fragment = presenter.requireView() as ContactImportFragment
    val binding = fragment.binding
    // A null binding means the fragment's view is gone, so nothing is changed.
    if (binding != null) {
        if (entries.isEmpty()) {
            binding.loading.hide()
            binding.contactsList.hide()
            binding.errorMessage.hide()
            binding.emptyMessage.show()
            binding.ctaImport.hide()
        } else {
            binding.loading.hide()
            binding.errorMessage.hide()
            binding.emptyMessage.hide()
            binding.ctaImport.show()
            binding.contactsList.show()
            // Submitting also clears any previous selection in the adapter.
            fragment.adapter!!.submitList(entries)
        }
    }
}
