package app.domain.model

/** Data class representing a summary of a contact for listing purposes. */
data class ContactSummary(
    val id: Long,
    val name: String,
    val hasPhoneNumber: Boolean
)
