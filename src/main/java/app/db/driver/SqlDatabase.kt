/*
 * Implements the SQL driver over an Android SQLite database, taken either from an open helper or
 * given directly. Every statement goes through useStatement. It takes a cached statement by key or
 * creates one, runs the optional binder, then runs the block and either returns the statement to
 * the cache or closes it. Writes compile SQL into CompiledStatement and run EXECUTE. Queries build
 * a PreparedStatement lazily through LazyProvider and run EXECUTE_QUERY. Transactions are tracked
 * per thread.
 */
package app.db.driver

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement

class SqlDatabase(
    val driver: SupportSQLiteOpenHelper?,
    database: SupportSQLiteDatabase?,
    cacheSize: Int,
) : SqlDriver {

    init {
        val driverProvided = driver != null
        val databaseProvided = database != null

        // exactly one of driver and database must be given
        require(driverProvided != databaseProvided)
    }

    val transactions = ThreadLocal<Transacter.Transaction>()
    /**
     * The helper's writableDatabase opens on first use, not at construction. Without a helper,
     * database!! relies on init having required a database.
     */
    val lazyDatabase = lazy { driver?.writableDatabase ?: database!! }
    val statementCache = StatementCache(cacheSize)

    fun useStatement(
        key: Int?,
        create: () -> Any?,
        before: ((Statement) -> Unit)?,
        block: (Statement) -> Any?
    ): Any? {
        // The statement is taken out of the cache while in use, so a nested call with the same key
        // builds its own. A null key bypasses the cache.
        val statement = when (key) {
            null -> null
            else -> statementCache.remove(key) as Statement?
        } ?: create() as Statement

        try {
            before?.invoke(statement)
            val result = block(statement)
            return result
        } finally {
            // put returns any statement already stored under the key, and that one is closed here.
            // Statements dropped for size are closed by StatementCache.entryRemoved. For example,
            // with cacheSize 1, putting key 2 evicts and closes key 1's statement.
            when (key) {
                null -> statement.close()
                else -> (statementCache.put(key, statement) as Statement?)?.close()
            }
        }
    }

    fun executeSql(key: Int?, sql: String, before: ((Statement) -> Unit)?) {
        // compileStatement runs only when the cache holds no statement for key.
        useStatement(key, { CompiledStatement(getDatabase().compileStatement(sql)) }, before, EXECUTE)
    }

    /**
     * On a cache miss the PreparedStatement is built from sql. The binder then fills its parameter
     * map before EXECUTE_QUERY runs it.
     */
    override fun executeQuery(key: Int?, sql: String, i: Int, before: (SqlPreparedStatement.() -> Unit)?): SqlCursor =
        useStatement(
            key,
            LazyProvider(i, 0, sql, this),
            before as ((Statement) -> Unit)?,
            ExecuteQueryFunction.EXECUTE_QUERY
        ) as SqlCursor

    override fun execute(identifier: Int?, sql: String, parameters: Int, binders: (SqlPreparedStatement.() -> Unit)?) =
        executeSql(identifier, sql, binders as ((Statement) -> Unit)?)

    /** The queries' short form: the parameter count is not needed here. */
    fun execute(identifier: Int?, sql: String, binders: (SqlPreparedStatement.() -> Any?)?) =
        executeSql(identifier, sql, binders as ((Statement) -> Unit)?)

    override fun currentTransaction(): Transacter.Transaction? = transactions.get()

    /**
     * Each new transaction links to the enclosing one. Only the outermost begins a non-exclusive
     * transaction on the database.
     */
    override fun newTransaction(): Transacter.Transaction {
        val enclosing = transactions.get()
        val transaction = DatabaseTransaction(enclosing, this)
        transactions.set(transaction)
        if (enclosing == null) getDatabase().beginTransactionNonExclusive()
        return transaction
    }

    /**
     * evictAll closes every cached statement through entryRemoved. After that, the helper is
     * closed, or the database when no helper was given.
     */
    override fun close() {
        statementCache.evictAll()
        (driver ?: getDatabase()).close()
    }

    fun getDatabase() = lazyDatabase.value
}
