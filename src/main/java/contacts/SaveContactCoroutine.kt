/*
 * Writes the form's contact to storage and then records usage. Rows become phone or email entries
 * by type. An existing detail is updated under its id; otherwise a new contact is inserted.
 * Afterwards the method bumps a usage counter, logs an event, may show an interstitial, and clears
 * the view model's detail on the UI thread.
 */
package contacts

import kotlinx.coroutines.withContext
import app.contact.model.EmailContact
import app.contact.model.PhoneContact
import app.contact.model.VaultContactDetail
import app.contacts4.ContactType
import app.contacts4.UIContactRow
import app.contacts.lambdas.updateContact
import app.preferences.increment

class SaveContactCoroutine(
    private val contacts: List<UIContactRow>,
    private val existingDetail: VaultContactDetail?,
    private val viewModel: ContactNewViewModel,
    private val name: String,
    private val relationship: String,
) {

    suspend fun save() {
        val contactEntries = contacts.map {
            when (it.type) {
                ContactType.PHONE -> PhoneContact(it.value)
                ContactType.EMAIL -> EmailContact(it.value)
            }
        }
        if (existingDetail != null) {
            // The id and imported timestamp come from the stored detail; only the name,
            // relationship and entries come from the form.
            viewModel.updateContactUseCase.dataSource.updateContact(
                VaultContactDetail(
                    id = existingDetail.id,
                    name = name,
                    relationship = relationship,
                    importedTimestamp = existingDetail.importedTimestamp,
                    contacts = contactEntries,
                )
            )
        } else {
            viewModel.addContactUseCase.dataSource.insertContacts(
                name = name,
                relationship = relationship,
                timestamp = System.currentTimeMillis(),
                contacts = contactEntries,
            )
        }
        val analyticsManager = viewModel.analyticsManager
        // Both the update path and the insert path increment this counter.
        analyticsManager.prefs.increment("app.usagecounter.vault.added_contacts")
        analyticsManager.firebase.logEvent("ADD_CONTACT", null)
        viewModel.showInterstitialUseCase.showIfReady()
        withContext(viewModel.schedulerProvider.ui) { viewModel.contactDetail = null }
    }
}
