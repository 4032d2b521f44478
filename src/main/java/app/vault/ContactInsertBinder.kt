/*
 * Binds the three parameters of a person insert in order: name, relationship, then the import
 * timestamp.
 */
package app.vault

import com.squareup.sqldelight.db.SqlPreparedStatement

/** Binds INSERT INTO vaultContactPerson(name, relationship, imported_timestamp). */
class ContactInsertBinder(
    private val timestamp: Long,
    private val name: String,
    private val relationship: String,
    private val kind: Int,
) : (SqlPreparedStatement) -> Unit {
    /**
     * Parameter indexes start at 1 and follow the column order of the INSERT.
     */
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, name)
        statement.bindString(2, relationship)
        statement.bindLong(3, timestamp)
    }
}
