/*
 * Value holding an error message and the action it belongs to; equality, hash code and text form
 * all use both fields, so two errors with the same pair compare equal.
 */
package app.util2

class ErrorAction(val message: String, val action: String) : ErrorBase() {
    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + action.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorAction) return false
        if (message != other.message) return false
        if (action != other.action) return false

        return true
    }

    override fun toString(): String {
        return "Error(message=$message, action=$action)"
    }
}
