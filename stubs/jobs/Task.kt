// kotlinx-coroutines' Job and JobSupport under R8's short names (called from app/contacts/lambdas/DispatchLambda.kt kind 10).
package jobs

typealias Task = kotlinx.coroutines.Job
typealias TaskSupport = kotlinx.coroutines.Job

/** Stand-in for a library value holder read when a completer resolves. */
interface ValueSource {
    fun value(): Any?
}
