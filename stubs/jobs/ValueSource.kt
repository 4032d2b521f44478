// A library value holder read by app/contacts/lambdas/DispatchLambda.kt when a completer resolves.
package jobs

/** Stand-in for a library value holder read when a completer resolves. */
interface ValueSource {
    fun value(): Any?
}
