package app.db

/** A vaultContactPerson row. */
data class ContactPersonEntity(
    val id: Long,
    val contactName: String,
    val relationship: String,
    val importedTimestamp: Long,
)
