package app.db.driver

import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlPreparedStatement

/** A statement that SqlDatabase caches: run as an update or as a query. */
interface Statement : SqlPreparedStatement {
    fun execute()
    fun executeQuery(): SqlCursor
    fun close()
}
