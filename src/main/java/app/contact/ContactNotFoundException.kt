package app.contact

/** No vault contact has this id. */
class ContactNotFoundException(val id: Long) : Exception("Contact $id not found")
