/*
 * Runs the contact SQL through the driver and keeps one listener list per kind of query, so writes
 * can tell matching live queries to re-run. After each write, notifyQueries gets the statement's
 * id and a ContactsListener that chooses the lists to notify. A row insert notifies only the row
 * queries. A person delete notifies the people, person, existence and row queries.
 */
package app.vault

import app.converter.ContactCategory
import app.database.BaseQuery
import app.database.DriverQuery
import app.db.driver.SqlDatabase
import database.TransacterBase
import java.util.concurrent.CopyOnWriteArrayList

/** vaultContacts.sq: people and their phone/e-mail rows. */
class ContactQueries(
    @JvmField val database: VaultQueries,
    @JvmField val driver: SqlDatabase
) : TransacterBase(driver) {
    /**
     * CopyOnWriteArrayList lets queries register or unregister while a notification is iterating
     * the list.
     */
    @JvmField val personListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    @JvmField val personExistsListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    @JvmField val contactRowListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    @JvmField val allPeopleListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    @JvmField val lastCreatedIdQueries = CopyOnWriteArrayList<BaseQuery<*>>()

    /** Every person, by name. */
    fun getAllPeople(mapper: (Any, Any, Any, Any) -> Any) = DriverQuery<Any>(
        -2009387447, allPeopleListeners, driver, "vaultContacts.sq", "getAllPeople",
        "SELECT * FROM vaultContactPerson\nORDER BY name COLLATE NOCASE ASC"
    ) { cursor -> mapper(cursor.getLong(0)!!, cursor.getString(1)!!, cursor.getString(2)!!, cursor.getLong(3)!!) }

    fun insertContact(contactPersonId: Long, contactValue: String, category: ContactCategory) {
        driver.execute(-1587532427, "INSERT INTO vaultContactRow(personId, contact, type)\nVALUES (?, ?, ?)") {
            bindLong(1, contactPersonId)
            bindString(2, contactValue)
            // The category is stored as text through the contact-row type adapter, so reads must
            // decode it with the same adapter.
            bindString(3, database.contactRowAdapter.typeAdapter.encode(category))
        }
        // Kind 2 makes ContactsListener return only the row listeners, since a new row leaves the
        // person table unchanged.
        notifyQueries(-1587532427, ContactsListener(this, 2))
    }

    fun insert(contactPersonId: Long, contactValue: String, category: ContactCategory) = insertContact(contactPersonId, contactValue, category)

    /** Deletes the person's rows first: the cascade is not counted on. */
    fun deletePersonById(person_id: Long) {
        // The rows go first, so no row is left pointing at a person id that no longer exists.
        driver.execute(-749684782, "DELETE FROM vaultContactRow\nWHERE personId = ?", LongBinder(person_id, 0))
        driver.execute(-1318012452, "DELETE FROM vaultContactPerson\nWHERE id = ?", LongBinder(person_id, 0))
        // Only the person delete's id is passed, with kind 1, which notifies the people, person,
        // existence and row lists.
        notifyQueries(-1318012452, ContactsListener(this, 1))
    }
}
