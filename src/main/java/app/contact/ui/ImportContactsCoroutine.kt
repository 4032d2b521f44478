/*
 * Imports the selected device contacts into the vault one at a time, then reports the result on
 * the main thread. For each contact it loads the details, keeps only the phone numbers and inserts
 * them with the current time. A failure is logged and skipped, so the remaining contacts still
 * import.
 */
package app.contact.ui

import app.contact.model.ContactEntry
import app.contact.model.PhoneContact
import app.domain.model.ContactSummary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun importContacts(presenter: ContactImportPresenter, selected: Set<ContactSummary>): Unit {
    val contactsDataSource = presenter.contactsDataSource
    val vault = presenter.contentVault
    var importedCount = 0
    val iterator = selected.iterator()
    while (iterator.hasNext()) {
        val contact = iterator.next()
        try {
            val entry = contactsDataSource.getDetails(contact.id)
            // Null numbers are dropped, so a contact with none is still inserted with an empty
            // entry list.
            val contacts = entry.phoneContacts.filterNotNull().map { phone -> PhoneContact(phone = phone) as ContactEntry }
            vault.insertContacts(contact.name, "", System.currentTimeMillis(), contacts)
            // Counts only successful inserts: with 3 selected and 1 failing, importedCount ends at
            // 2.
            importedCount++
        } catch (error: Throwable) {
            presenter.crashReporter.logError(error)
        }
    }
    if (importedCount > 0) {
        presenter.showInterstitialUseCase.showIfReady()
    }
    // UI work must run on the main thread, while this function is started on Dispatchers.IO.
    withContext(Dispatchers.Main) {
        showImportError(importedCount, presenter, selected)
    }
}
