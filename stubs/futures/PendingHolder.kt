// Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter.Completer internals (called from app/contacts/lambdas/DispatchLambda.kt kind 1, library code R8 merged in).
package futures

class PendingHolder {
    @JvmField var cancelled = false
    @JvmField var tag: Any? = null
    @JvmField var task: PendingTask? = null
    @JvmField var cancelFuture: Any? = null

    /** The future the completer resolves. */
    class PendingTask(@JvmField val delegate: SettableResultFuture<Any?>)
}
