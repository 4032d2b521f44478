package app.db.driver

/**
 * Shared through EXECUTE_QUERY. The cursor is returned before useStatement closes the statement or
 * puts it back in the cache.
 */
class ExecuteQueryFunction : (Any) -> fl.b_2 {
    override fun invoke(statement: Any): fl.b_2 {
        statement as Statement
        return statement.executeQuery()
    }

    companion object {
        val EXECUTE_QUERY = ExecuteQueryFunction()
    }
}
