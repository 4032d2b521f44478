/*
 * Casts its argument to Statement and returns the cursor from executeQuery. EXECUTE_QUERY is one
 * shared instance that SqlDatabase passes to useStatement.
 */
package app.db.driver

class ExecuteQueryFunction : (Any) -> com.squareup.sqldelight.db.SqlCursor {
    override fun invoke(statement: Any): com.squareup.sqldelight.db.SqlCursor {
        statement as Statement
        return statement.executeQuery()
    }

    companion object {
        val EXECUTE_QUERY = ExecuteQueryFunction()
    }
}
