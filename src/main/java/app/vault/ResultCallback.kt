package app.vault

import app.db.ContactPersonEntity

/** Builds a vaultContactPerson row from its four columns. */
class ResultCallback : (Long, String, String, Long) -> ContactPersonEntity {
    override fun invoke(id: Long, name: String, relationship: String, importedTimestamp: Long) =
        ContactPersonEntity(id, name, relationship, importedTimestamp)

    companion object {
        @JvmField val INSTANCE = ResultCallback()
    }
}
