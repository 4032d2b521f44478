package app.vault

import com.squareup.sqldelight.db.SqlCursor

/** Reads a vaultContactPerson row (id, name, relationship, imported_timestamp) through mapper. */
class ContactPersonRowMapper(
    private val mapper: (Long, String, String, Long) -> Any,
    private val kind: Int,
) : (SqlCursor) -> Any {
    override fun invoke(cursor: SqlCursor): Any =
        mapper(cursor.getLong(0)!!, cursor.getString(1)!!, cursor.getString(2)!!, cursor.getLong(3)!!)
}
