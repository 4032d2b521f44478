/*
 * Sealed base type for one contact entry held in a vault.
 */
package app.contact.model

sealed class ContactEntry
