/*
 * Contact entry variant that holds a single email address string.
 */
package app.contact.model

data class EmailContact(val email: String) : ContactEntry()
