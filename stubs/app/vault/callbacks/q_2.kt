// Stands in for androidx.datastore's Message (internal): a queued request to the store.
package app.vault.callbacks

abstract class q_2
