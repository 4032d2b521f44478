/*
 * Fetches a stored contact by id, turns its entries into form rows and applies them on the UI
 * thread. The fetch runs in the caller's context, and contactId must be non-null.
 */
package contacts

import kotlinx.coroutines.withContext
import app.contact.model.VaultContactDetail
import app.contact.model.EmailContact
import app.contact.model.PhoneContact
import app.contacts4.ContactType
import app.contacts4.UIContactRow

class LoadContactCoroutine(
    private val viewModel: ContactNewViewModel,
    private val contactId: Long?,
) {

    suspend fun load() {
        val detail = viewModel.getContactUseCase.runById(contactId!!) as VaultContactDetail
        // Row ids are list indices, so an email followed by a phone becomes row 0 EMAIL and row 1
        // PHONE.
        val uiContacts = detail.contacts.mapIndexed { index, entry ->
            when (entry) {
                is EmailContact -> UIContactRow(index, ContactType.EMAIL, entry.email)
                is PhoneContact -> UIContactRow(index, ContactType.PHONE, entry.phone)
            }
        }
        val result = ContactLoadResult(detail, uiContacts)
        withContext(viewModel.schedulerProvider.ui) {
            ContactResultApplier(viewModel, result).apply()
        }
    }
}
