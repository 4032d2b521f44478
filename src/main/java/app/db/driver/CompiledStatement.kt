package app.db.driver

import androidx.sqlite.db.SupportSQLiteStatement
import com.squareup.sqldelight.db.SqlCursor

/** An update statement compiled once on the database; only execute works here. */
class CompiledStatement(private val statement: SupportSQLiteStatement) : Statement {
    override fun bindBytes(index: Int, bytes: ByteArray?) {
        if (bytes == null) statement.bindNull(index) else statement.bindBlob(index, bytes)
    }

    override fun bindLong(index: Int, long: Long?) {
        if (long == null) statement.bindNull(index) else statement.bindLong(index, long)
    }

    override fun bindDouble(index: Int, double: Double?) {
        if (double == null) statement.bindNull(index) else statement.bindDouble(index, double)
    }

    override fun bindString(index: Int, string: String?) {
        if (string == null) statement.bindNull(index) else statement.bindString(index, string)
    }

    override fun execute() {
        statement.execute()
    }

    override fun executeQuery(): SqlCursor = throw UnsupportedOperationException()

    override fun close() {
        statement.close()
    }
}
