package app.vault

import com.squareup.sqldelight.db.SqlPreparedStatement

/** Binds one id to the statement's only parameter. */
class LongBinder(private val value: Long, private val kind: Int) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, value)
    }
}
