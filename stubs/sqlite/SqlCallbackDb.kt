// Stand-in for the SQLite database handed to a schema callback (called from app/contacts/lambdas/DispatchLambda.kt and StringMatchLambda.kt, library code R8 merged in).
package sqlite

interface SqlCallbackDb {
    fun execSql(sql: String, args: Array<out Any?>? = null)
    fun query(statement: Any?): Any?
}
