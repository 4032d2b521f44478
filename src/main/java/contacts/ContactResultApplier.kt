/*
 * Puts a loaded contact into the new-contact form on the UI thread.
 */
package contacts

import com.garlano.calculatorvault.screens.main.listcontacts.newcontact.ContactNewFragment

class ContactResultApplier(
    private val viewModel: ContactNewViewModel,
    private val result: ContactLoadResult,
) {

    fun apply() {
        val detail = result.detail
        // Stored even when the view is gone, so a later save updates this contact rather than
        // inserting a new one.
        viewModel.contactDetail = detail

        val fragment = viewModel.view as ContactNewFragment
        val name = detail.name
        val relationship = detail.relationship
        val uiContacts = result.uiContacts

        // The view may already be destroyed when the result arrives.
        val binding = fragment.binding
        if (binding != null) {
            binding.contactName.setText(name)
            binding.contactRelationship.setText(relationship)
            fragment.adapter!!.submitList(uiContacts)
        }
    }
}
