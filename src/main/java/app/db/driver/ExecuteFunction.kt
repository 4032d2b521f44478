/*
 * Casts its argument to Statement and runs it for its side effects.
 */
package app.db.driver

val EXECUTE = object : (Any) -> Unit {
    override fun invoke(statement: Any) {
        statement as Statement
        statement.execute()
    }
}
