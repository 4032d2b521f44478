/*
 * Runs one of three database actions, chosen by kind; the type of payload depends on kind. Kind 0
 * deletes a folder row and then its file rows, and notifies each table's listeners after each
 * delete. Kind 1 loads a contact person by folderId and then that person's contact entries, and
 * returns a VaultContactDetail, or null if no person exists. Any other kind binds payload as
 * parameter 1 and folderId as parameter 2 on a prepared statement.
 */
package vault.data

import app.contact.model.ContactEntry
import app.contact.model.VaultContactDetail
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlPreparedStatement
import app.db.ContactPersonEntity
import app.vault.ContactPersonQuery
import app.vault.ContactPersonRowMapper
import app.vault.FolderFileListenersQuery
import app.vault.LongBinder
import app.vault.ResultCallback
import app.vault.VaultQueries
import app.vault.VaultFileListeners

/**
 * kind 0: deletes a folder and its files, kind 1: loads a contact person with its contacts,
 * otherwise binds a name and an id to a prepared statement.
 */
class VaultQueryLambda(private val payload: Any, private val folderId: Long, private val kind: Int) : Function1<Any, Any?> {
    override fun invoke(arg: Any): Any? = when (kind) {
        0 -> {
            val db = payload as VaultQueries
            val foldersQueries = db.folders
            // The folder row is deleted first, then every file whose folderId matches. Each table
            // is notified right after its own delete.
            foldersQueries.driver.execute(687958795, "DELETE FROM vaultFolders\nWHERE id = ?", LongBinder(folderId, 4))
            foldersQueries.notifyQueries(687958795, FolderFileListenersQuery(foldersQueries, 1))
            val filesQueries = db.files
            filesQueries.driver.execute(2005939505, "DELETE FROM vaultFiles\nWHERE folderId = ?", LongBinder(folderId, 3))
            filesQueries.notifyQueries(2005939505, VaultFileListeners(filesQueries, 2))
            Unit
        }
        1 -> {
            val db = payload as VaultQueries
            val contactsQueries = db.contacts
            // For this kind, folderId holds the contact person's id; arg is not read.
            val contact = ContactPersonQuery(
                contactsQueries,
                folderId,
                ContactPersonRowMapper(ResultCallback.INSTANCE, 1),
                1
            ).executeAsOneOrNull() as ContactPersonEntity?
            if (contact == null) {
                // When no person row exists, null is returned and the entries query never runs.
                null
            } else {
                // Each row's second column is decoded by the adapter into a ContactCategory, and
                // ContactMapper.instance turns the value and category into a PhoneContact or
                // EmailContact. A null column throws at the !! operator.
                val contactTags = ContactPersonQuery(
                    contactsQueries,
                    folderId,
                    { cursor: SqlCursor -> ContactMapper.instance(cursor.getString(0)!!, contactsQueries.database.contactRowAdapter.typeAdapter.decode(cursor.getString(1)!!)) },
                    0
                ).executeAsList()
                VaultContactDetail(
                    id = contact.id,
                    name = contact.contactName,
                    relationship = contact.relationship,
                    importedTimestamp = contact.importedTimestamp,
                    contacts = contactTags as List<ContactEntry>
                )
            }
        }
        else -> {
            // arg must be a SqlPreparedStatement; parameter indices start at 1.
            val query = arg as SqlPreparedStatement
            query.bindString(1, payload as String)
            query.bindLong(2, folderId)
            Unit
        }
    }
}
