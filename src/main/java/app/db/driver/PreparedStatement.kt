package app.db.driver

class PreparedStatement(
    val sql: String,
    val database: g2.a_2,
) : g2.g_2, Statement {
    /**
     * Rebinding an index replaces its binder. Binders run in the map's insertion order.
     */
    val parameters = mutableMapOf<Int, ParamBinder>()

    override fun executeQuery(): fl.b_2 {
        val cursor = database.W(this)
        return DatabaseCursor(cursor)
    }

    /**
     * Only executeQuery works here; passing this statement to EXECUTE throws.
     */
    override fun execute() {
        throw UnsupportedOperationException()
    }

    override fun d(): String = sql

    override fun bindString(index: Int, value: String?) {
        parameters[index] = ParamBinder(value, index, 1)
    }

    override fun bindLong(index: Int, value: Long?) {
        parameters[index] = ParamBinder(value, index, 0)
    }

    override fun close() {
    }

    override fun f(statement: b2.s_2) {
        parameters.values.forEach { it(statement) }
    }

    override fun toString(): String = sql
}
