/*
 * Turns contacts-provider cursors into domain objects. readContact folds every data row of one
 * contact into a single ContactDetailed, and readAllContacts maps contact rows into summaries
 * while setting aside ids that have no usable name. Both only read the cursor: the caller owns it
 * and must position it before its first row, since each function walks it with moveToNext from
 * wherever it stands. The lazy permission errors beside them come from PermissionErrorFactory
 * instances acting as initializers.
 */
package app.contacts5

import android.database.Cursor
import android.provider.ContactsContract.Contacts

import app.domain.model.Contact
import app.domain.model.ContactDetailed
import app.domain.model.ContactSummary

object ContactsReader {
    /**
     * The factory is the lazy initializer, so one PermissionDeniedException for the missing read
     * permission is built on first access and then reused.
     */
    val readPermission by lazy(PermissionErrorFactory.readPermission)
    private val writePermission by lazy(PermissionErrorFactory.writePermission)

    // Builds one contact from all of its data rows; null when the cursor holds no rows
    fun readContact(id: Long, cursor: Cursor): ContactDetailed? {
        if (cursor.getCount() == 0) {
            return null
        }
        // All column indexes are resolved once before the loop; getColumnIndexOrThrow throws
        // IllegalArgumentException if the cursor's projection lacks any of these columns.
        val rawId = cursor.getColumnIndexOrThrow("data_id")
        val account = cursor.getColumnIndexOrThrow("account_name")
        val accountType = cursor.getColumnIndexOrThrow("account_type")
        val mimeType = cursor.getColumnIndexOrThrow("mimetype")
        val primary = cursor.getColumnIndexOrThrow("is_primary")
        val superPrimary = cursor.getColumnIndexOrThrow("is_super_primary")
        val displayNameI = cursor.getColumnIndexOrThrow("display_name")
        val displayNameAltI = cursor.getColumnIndexOrThrow("display_name_alt")
        val data1 = cursor.getColumnIndexOrThrow("data1")
        val data2 = cursor.getColumnIndexOrThrow("data2")
        val data3 = cursor.getColumnIndexOrThrow("data3")
        val data4 = cursor.getColumnIndexOrThrow("data4")
        val data5 = cursor.getColumnIndexOrThrow("data5")
        val data6 = cursor.getColumnIndexOrThrow("data6")
        val data7 = cursor.getColumnIndexOrThrow("data7")
        val data8 = cursor.getColumnIndexOrThrow("data8")
        val data9 = cursor.getColumnIndexOrThrow("data9")
        val data10 = cursor.getColumnIndexOrThrow("data10")
        val data11 = cursor.getColumnIndexOrThrow("data11")
        val data12 = cursor.getColumnIndexOrThrow("data12")
        val data13 = cursor.getColumnIndexOrThrow("data13")
        val data14 = cursor.getColumnIndexOrThrow("data14")
        val data15 = cursor.getColumnIndexOrThrow("data15")
        val sync1 = cursor.getColumnIndexOrThrow("data_sync1")
        val sync2 = cursor.getColumnIndexOrThrow("data_sync2")
        val sync3 = cursor.getColumnIndexOrThrow("data_sync3")
        val sync4 = cursor.getColumnIndexOrThrow("data_sync4")
        // Account name, account type and contact name are overwritten on each row, so the values
        // from the last row visited end up in the result.
        var rawAccountName: String? = null
        // It is assigned only inside the loop, so if no row is visited the read at the return
        // throws UninitializedPropertyAccessException.
        lateinit var contactName: String
        var rawAccountType: String? = null
        val phoneNumbers: MutableList<String?> = ArrayList()
        val rawDataEntries: MutableList<Contact> = ArrayList()
        while (cursor.moveToNext()) {
            val dataId = cursor.getLong(rawId)
            val mimeType1 = cursor.getString(mimeType)
            // Both flags count as true for any nonzero integer.
            val isPrimaryConfirmed = cursor.getInt(primary) != 0
            val isPrimaryPackage = cursor.getInt(superPrimary) != 0
            // An empty display name falls back to the alternative one, which must then be present
            contactName = ((if (cursor.isNull(displayNameI)) null else cursor.getString(displayNameI)) ?: "")
                .ifEmpty {
                    (if (cursor.isNull(displayNameAltI)) null
                    else cursor.getString(displayNameAltI))!!
                }
            rawAccountName = cursor.getString(account)
            rawAccountType = cursor.getString(accountType)
            val value1 = cursor.getString(data1)
            val value2 = cursor.getString(data2)
            val value3 = cursor.getString(data3)
            val value4 = cursor.getString(data4)
            val value5 = cursor.getString(data5)
            val value6 = cursor.getString(data6)
            val value7 = cursor.getString(data7)
            val value8 = cursor.getString(data8)
            val value9 = cursor.getString(data9)
            val value10 = cursor.getString(data10)
            val value11 = cursor.getString(data11)
            val value12 = cursor.getString(data12)
            val value13 = cursor.getString(data13)
            val value14 = cursor.getString(data14)
            // data15 is the only column read as a blob, and getBlob is skipped when the column is
            // null.
            var value15: ByteArray? = null
            if (!cursor.isNull(data15)) {
                value15 = cursor.getBlob(data15)
            }
            // The four sync columns become the last four Contact arguments, after data1 to data15
            // in order.
            val value16 = cursor.getString(sync1)
            val value17 = cursor.getString(sync2)
            val value18 = cursor.getString(sync3)
            val value19 = cursor.getString(sync4)
            rawDataEntries.add(
                Contact(
                    dataId,
                    mimeType1,
                    isPrimaryConfirmed,
                    isPrimaryPackage,
                    value1,
                    value2,
                    value3,
                    value4,
                    value5,
                    value6,
                    value7,
                    value8,
                    value9,
                    value10,
                    value11,
                    value12,
                    value13,
                    value14,
                    value15,
                    value16,
                    value17,
                    value18,
                    value19
                )
            )
            // Only rows of the phone MIME type add their data1 value to the phone list. For
            // example, two phone rows and one email row give two numbers and three Contact
            // entries.
            if (mimeType1 == "vnd.android.cursor.item/phone_v2") {
                phoneNumbers.add(value1)
            }
        }
        // A missing account name or type becomes an empty string. The phone list can hold nulls
        // when a phone row's data1 is null.
        return ContactDetailed(
            id,
            contactName,
            rawAccountName ?: "",
            rawAccountType ?: "",
            phoneNumbers,
            rawDataEntries
        )
    }

    /**
     * Each row of the contacts table becomes either a summary or an entry in the invalid-id list,
     * and both lists keep cursor order.
     */
    fun readAllContacts(cursor: Cursor): GetAllContactsResult {
        val id = cursor.getColumnIndexOrThrow(Contacts._ID)
        val displayName = cursor.getColumnIndexOrThrow(Contacts.DISPLAY_NAME)
        val displayNameAlternative = cursor.getColumnIndexOrThrow(Contacts.DISPLAY_NAME_ALTERNATIVE)
        val hasPhoneNumber = cursor.getColumnIndexOrThrow(Contacts.HAS_PHONE_NUMBER)
        val result: MutableList<ContactSummary> = ArrayList()
        val invalidContacts: MutableList<Long> = ArrayList()
        while (cursor.moveToNext()) {
            // A null _ID ends the whole read with NullPointerException.
            val contactId = (if (cursor.isNull(id)) null else cursor.getLong(id))
                ?: throw NullPointerException()
            // Only a null primary name falls back to the alternative one. Unlike readContact, an
            // empty primary name is kept as the name.
            val contactName: String? = (if (cursor.isNull(displayName)) null
            else cursor.getString(displayName))
                ?: (if (cursor.isNull(displayNameAlternative)) null
                else cursor.getString(displayNameAlternative))
            // For example, id 3 with a name and id 5 with both names null give one summary for 3
            // and invalidContacts = [5].
            if (contactName == null) {
                invalidContacts.add(contactId)
                continue
            }

            result.add(
                ContactSummary(
                    id = contactId,
                    name = contactName,
                    hasPhoneNumber = cursor.getInt(hasPhoneNumber) != 0
                )
            )
        }

        return GetAllContactsResult(
            result = result,
            invalidContacts = invalidContacts
        )
    }
}
