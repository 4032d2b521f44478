package app.domain.model

/** Data class representing a single contact with detailed information. */
data class ContactDetailed(
    val id: Long,
    val name: String,
    val accountName: String,
    val accountType: String,
    val phoneContacts: List<String?>,
    val rawData : List<Contact>,
)
