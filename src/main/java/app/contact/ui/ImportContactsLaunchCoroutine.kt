/*
 * Loads the device contacts on an IO thread, then shows them on the main thread.
 */
package app.contact.ui

import app.domain.model.ContactSummary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun launchImportContacts(presenter: ContactImportPresenter): Unit {
    val contacts: List<ContactSummary> = withContext(Dispatchers.IO) {
        return@withContext loadDeviceContacts(presenter.contactsDataSource)
	}
    withContext(Dispatchers.Main) {
		showContacts(contacts, presenter)
	}
}
