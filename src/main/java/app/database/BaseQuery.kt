/*
 * Runs a query through a cursor from the subclass's createStatement and turns each row into a
 * value with mapper. executeAsList collects every row and fetch reuses it. executeAsOne builds on
 * executeAsOneOrNull, which allows at most one row. Each read opens a fresh cursor and closes it
 * through use, and none of these reads stores its rows between calls. notifyListeners walks
 * listeners while holding lock.
 */
package app.database

import com.squareup.sqldelight.db.SqlCursor
import java.util.concurrent.CopyOnWriteArrayList

public abstract class BaseQuery<T: Any>(
    queries: CopyOnWriteArrayList<BaseQuery<*>>,
    public val mapper: (SqlCursor) -> Any?
) {

    /** The rows, none null (the file lists' name for executeAsList). */
    @Suppress("UNCHECKED_CAST")
    fun fetch(): List<T> = executeAsList() as List<T>

    public fun executeAsList(): kotlin.collections.ArrayList<T?> {
        val statement: SqlCursor = createStatement()
        return kotlin.collections.ArrayList<T?>().also { list ->
            statement.use {
                while (it.next()) {
                    list.add(mapper.invoke(statement) as T?)
                }
            }
        }
    }

    public fun executeAsOne(): T {
        val td = executeAsOneOrNull()
        if (td == null) {
            throw NullPointerException("ResultSet returned null for $this")
        }

        return td
    }

    public fun executeAsOneOrNull(): T? {
        val statement: SqlCursor = createStatement()
        return statement.use {
            if (!it.next()) null
            else {
                val result = mapper.invoke(statement) as T
                // A second row throws IllegalStateException, whose message names the query through
                // toString. use still closes the cursor in that case.
                check(!it.next()) { "ResultSet returned more than 1 row for $this" }
                result
            }
        }
    }

    public fun notifyListeners() {
        synchronized(lock) {
            val iterator = listeners.iterator()
            if (iterator.hasNext()) {
                checkNotNull(iterator.next())
                // Any registered listener ends in a NullPointerException.
                throw NullPointerException()
            }
        }
    }
    val lock = Any()
    val listeners: CopyOnWriteArrayList<Any> = CopyOnWriteArrayList<Any>()
    var results: List<T>? = null

    abstract fun  createStatement(): SqlCursor

}
