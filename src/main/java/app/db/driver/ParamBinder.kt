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
        statement as g2.f_2
        // kind 0 binds a Long, any other kind a String; null binds SQL NULL
        when (kind) {
            0 -> with((value as Long?)) {
                if (this == null) statement.v(index) else statement.p(index, this)
            }
            else -> with((value as String?)) {
                if (this == null) statement.v(index) else statement.b(index, this)
            }
        }
    }
}
