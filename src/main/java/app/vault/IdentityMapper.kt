package app.vault

import com.squareup.sqldelight.db.SqlCursor

/** Reads the one-column result of SELECT EXISTS as a Boolean. */
class IdentityMapper : (SqlCursor) -> Any {
    override fun invoke(cursor: SqlCursor): Any = cursor.getLong(0)!! == 1L

    companion object {
        @JvmField val INSTANCE = IdentityMapper()
    }
}
