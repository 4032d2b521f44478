/*
 * Value object carrying a phone number to call, sent by a phone row's button; two instances are
 * equal exactly when their numbers match.
 */
package app.contacts3

internal class CallNumberAction(val phone: String) : ContactAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallNumberAction) return false
        if (phone != other.phone) return false
        return true
    }

    override fun hashCode(): Int {
        return phone.hashCode()
    }

    override fun toString(): String {
        return "CallNumber(phone=$phone)"
    }
}
