package app.support

/** Checks an element taken from a collection before it is used. */
object ElementChecks {
    @JvmStatic
    fun verify(element: Any?) {
        checkNotNull(element)
    }
}
