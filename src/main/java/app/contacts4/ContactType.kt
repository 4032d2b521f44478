package app.contacts4

/** The kind of a contact row: a phone number or an email address. */
enum class ContactType {
    PHONE, EMAIL
}
