/*
 * Holds one contact row with a fixed id and a changeable type and value.
 */
package app.contacts4

data class UIContactRow(val id: Int, var type: ContactType, var value: String)
