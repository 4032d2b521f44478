/*
 * Contact entry variant that holds a single phone number string.
 */
package app.contact.model

data class PhoneContact(val phone: String) : ContactEntry()
