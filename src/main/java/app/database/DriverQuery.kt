/*
 * Supplies BaseQuery's cursor by running sql on the driver under queryId, so every read executes
 * the statement anew. toString gives the name:tag label that appears in BaseQuery's error
 * messages.
 */
package app.database

import app.db.driver.SqlDatabase
import com.squareup.sqldelight.db.SqlCursor
import java.util.concurrent.CopyOnWriteArrayList

class DriverQuery<T : Any>(
    val queryId: Int,
    queries: CopyOnWriteArrayList<BaseQuery<*>>,
    val driver: SqlDatabase,
    val name: String,
    val tag: String,
    val sql: String,
    mapper: (SqlCursor) -> Any?
) : BaseQuery<T>(queries, mapper) {
    override fun createStatement(): SqlCursor = driver.executeQuery(queryId, sql, 0, null)

    override fun toString(): String = "$name:$tag"
}
