package app.db.driver

import java.io.Closeable

class SqlDatabase(
    val driver: g2.e_2?,
    database: h2.c_2?,
    cacheSize: Int,
) : Closeable {

    init {
        val driverProvided = driver != null
        val databaseProvided = database != null

        // exactly one of driver and database must be given
        require(driverProvided != databaseProvided)
    }

    val transactions = ThreadLocal<Any?>()
    /**
     * Opened on first use, from driver when present, otherwise from database.
     */
    val lazyDatabase = lazy { driver?.T() ?: database!!.b() }
    val statementCache = StatementCache(cacheSize)

    fun useStatement(
        key: Int?,
        create: () -> Any?,
        before: ((Statement) -> Unit)?,
        block: (Statement) -> Any?
    ): Any? {
        // Removing the cached statement while it is in use means a nested call with the same key
        // creates its own statement instead of sharing this one.
        val statement = when (key) {
            null -> null
            else -> statementCache.remove(key) as Statement?
        } ?: create() as Statement

        try {
            before?.invoke(statement)
            val result = block(statement)
            return result
        } finally {
            when (key) {
                null -> statement.close()
                else -> (statementCache.put(key, statement) as Statement?)?.close()
            }
        }
    }

    fun executeSql(key: Int?, sql: String, before: ((Statement) -> Unit)?) {
        useStatement(key, { PreparedStatement(sql, getDatabase()) }, before, EXECUTE)
    }

    fun executeQuery(key: Int?, sql: String, i: Int, before: ((Statement) -> Unit)?): fl.b_2 =
        useStatement(
            key,
            LazyProvider(i, 0, sql, this),
            before,
            ExecuteQueryFunction.EXECUTE_QUERY
        ) as fl.b_2

    override fun close() {
        // Cached statements are closed before the database or driver they run on.
        statementCache.evictAll()
        (driver ?: getDatabase()).close()
    }

    fun getDatabase() = lazyDatabase.value as g2.a_2
}
