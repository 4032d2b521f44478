/*
 * Acts as a query that collects parameter bindings in a map keyed by index. It hands them to the
 * SQLite program only when the database runs the query. executeQuery passes this object to
 * database.query, which calls bindTo, and then wraps the resulting cursor in DatabaseCursor.
 */
package app.db.driver

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import com.squareup.sqldelight.db.SqlCursor

class PreparedStatement(
    override val sql: String,
    val database: SupportSQLiteDatabase,
) : SupportSQLiteQuery, Statement {
    /**
     * Binding the same index again replaces the earlier binder, so argCount counts distinct
     * indexes rather than bind calls.
     */
    val parameters = mutableMapOf<Int, ParamBinder>()

    override fun executeQuery(): SqlCursor {
        val cursor = database.query(this)
        return DatabaseCursor(cursor)
    }

    override fun execute() {
        throw UnsupportedOperationException()
    }

    override val argCount: Int get() = parameters.size

    /**
     * ParamBinder kind 1 writes a String, or SQL NULL when value is null.
     */
    override fun bindString(index: Int, value: String?) {
        parameters[index] = ParamBinder(value, index, 1)
    }

    /**
     * ParamBinder kind 0 writes a Long, or SQL NULL when value is null.
     */
    override fun bindLong(index: Int, value: Long?) {
        parameters[index] = ParamBinder(value, index, 0)
    }

    override fun bindBytes(index: Int, bytes: ByteArray?) = throw UnsupportedOperationException()

    override fun bindDouble(index: Int, double: Double?) = throw UnsupportedOperationException()

    override fun close() {
    }

    override fun bindTo(statement: SupportSQLiteProgram) {
        // Binders run in the map's insertion order, and each one writes only at its own index.
        parameters.values.forEach { it(statement) }
    }

    override fun toString(): String = sql
}
