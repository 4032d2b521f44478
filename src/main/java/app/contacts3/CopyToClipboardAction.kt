/*
 * Value object carrying text to copy, sent by both phone and email rows; equality and hash depend
 * only on that text.
 */
package app.contacts3

internal class CopyToClipboardAction(val data: String) : ContactAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CopyToClipboardAction) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "CopyToClipboard(data=$data)"
    }
}
