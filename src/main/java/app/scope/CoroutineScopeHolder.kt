package app.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlin.coroutines.CoroutineContext

class CoroutineScopeHolder(
    override val coroutineContext: CoroutineContext
) : CoroutineScope {

    /**
     * Cancels the Job in this context, if any, stopping every coroutine launched from this scope.
     */
    fun cancelScope() {
        coroutineContext.cancel()
    }

    /** Cancels the coroutines launched from this scope; the scope stays usable. */
    fun cancelJobs() = coroutineContext.cancelChildren()
}
