// Stands in for androidx.datastore's Final state (internal): the store closed with a failure.
package app.vault.callbacks

class j_2(@JvmField val a: Throwable)
