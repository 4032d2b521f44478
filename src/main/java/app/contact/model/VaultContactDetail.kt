/*
 * One vault contact record: id, name, relationship, import timestamp and entries.
 */
package app.contact.model

data class VaultContactDetail(
    val id: Long,
    val name: String,
    val relationship: String,
    val importedTimestamp: Long,
    val contacts: List<ContactEntry>
)
