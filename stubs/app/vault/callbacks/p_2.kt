// Stands in for androidx.datastore's Message.Update (internal): an updateData request and its acknowledgement.
package app.vault.callbacks

class p_2(@JvmField val b: Any) : q_2()
