/*
 * Value object carrying an email address to write to, sent by an email row; two instances are
 * equal when their addresses are equal.
 */
package app.contacts3

internal class SendEmailAction(val email: String) : ContactAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendEmailAction) return false
        if (email != other.email) return false
        return true
    }

    override fun hashCode(): Int {
        return email.hashCode()
    }

    override fun toString(): String {
        return "SendEmail(email=$email)"
    }
}
