/*
 * Error whose action is fixed to resize: equality compares only the message, while the hash and
 * the text fold in the constant action name.
 */
package app.util2

class ResizeError(val message: String) : ResizeBase() {
    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + "resize".hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResizeError) return false
        if (message != other.message) return false

        return true
    }

    override fun toString(): String {
        return "Error(message=$message, action=resize)"
    }
}
