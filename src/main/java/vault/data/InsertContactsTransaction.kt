/*
 * Inserts a contact person and all of its phone and email entries inside one transaction, and
 * returns the person's new row id. It runs the person INSERT, notifies that query's listeners and
 * reads last_insert_rowid() to get the generated id. Each entry is then inserted linked to that
 * id.
 */
package vault.data

import app.contact.model.ContactEntry
import app.contact.model.EmailContact
import app.contact.model.PhoneContact
import app.converter.ContactCategory
import app.database.TransactionScope
import app.vault.ContactInsertBinder
import app.vault.ContactsListener
import com.squareup.sqldelight.db.SqlCursor
import app.database.DriverQuery
import app.vault.VaultQueries

class InsertContactsTransaction(
    private val database: VaultQueries,
    private val contactName: String,
    private val relationship: String,
    private val timestamp: Long,
    private val relations: List<ContactEntry>,
) : Function1<TransactionScope, Long> {
    override fun invoke(p1: TransactionScope): Long {
        val contactsQueries = database.contacts
        // The person row must be written before last_insert_rowid() is read, and that read must
        // come before the entry inserts, because each insert replaces the last row id.
        contactsQueries.driver.execute(
            1853645093,
            "INSERT INTO vaultContactPerson(name, relationship, imported_timestamp)\nVALUES (?, ?, ?)",
            ContactInsertBinder(timestamp, contactName, relationship, 0),
        )
        contactsQueries.notifyQueries(1853645093, ContactsListener(contactsQueries, 1))

        // last_insert_rowid() always yields exactly one row, so executeAsOne finds a single value,
        // which is widened to Long.
        val id = (DriverQuery<Any>(
            -1135651591,
            contactsQueries.lastCreatedIdQueries,
            contactsQueries.driver,
            "vaultContacts.sq",
            "lastCreatedId",
            "SELECT last_insert_rowid()",
            { cursor: SqlCursor -> cursor.getLong(0)!! },
        ).executeAsOne() as Number).toLong()

        // Each entry becomes one row holding the person id, its email or phone value, and the
        // category that matches its class.
        relations.forEach { contact ->
            when (contact) {
                is EmailContact -> {
                    val value = contact.email
                    val category = ContactCategory.EMAIL
                    contactsQueries.insertContact(
                        contactPersonId = id,
                        contactValue = value,
                        category = category
                    )
                }

                is PhoneContact -> {
                    val value = contact.phone
                    val category = ContactCategory.PHONE
                    contactsQueries.insertContact(
                        contactPersonId = id,
                        contactValue = value,
                        category = category
                    )
                }
            }
        }

        // This is the person's id, not the id of any inserted entry.
        return id
    }
}
