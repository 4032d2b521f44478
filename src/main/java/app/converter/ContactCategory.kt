package app.converter

/** Kind of a contact row, stored by name in vaultContactRow.type. */
enum class ContactCategory { PHONE, EMAIL }
