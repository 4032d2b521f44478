package app.db.driver

/**
 * The value and index are captured once. A value of the wrong type for its kind throws
 * ClassCastException when invoked.
 */
class ParamBinder(
    val value: Any?,
    val index: Int,
    val kind: Int,
) : (Any) -> Unit {
    override fun invoke(statement: Any) {
        statement as androidx.sqlite.db.SupportSQLiteProgram
        // kind 0 binds a Long, any other kind a String; null binds SQL NULL
        when (kind) {
            0 -> with((value as Long?)) {
                if (this == null) statement.bindNull(index) else statement.bindLong(index, this)
            }
            else -> with((value as String?)) {
                if (this == null) statement.bindNull(index) else statement.bindString(index, this)
            }
        }
    }
}
