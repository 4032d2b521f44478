package p.haeg.adnetwork

import kotlinx.coroutines.cancel

object CoroutineScopeHolder {
    /**
     * Creates a new coroutine scope that also carries the SDK's exception handler.
     */
    fun createScope(): kotlinx.coroutines.CoroutineScope {
        // Every call builds a new scope, so getIoScope and getDefaultScope never share one. Only
        // sharedScope is reused.
        return kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Default + exceptionHandler)
    }

    /**
     * Cancels the given scope.
     * No-op if the scope is null.
     */
    fun cancelScope(scope: kotlinx.coroutines.CoroutineScope?) {
        scope?.cancel()
    }

    /**
     * Returns a new scope.
     */
    fun getIoScope(): kotlinx.coroutines.CoroutineScope {
        return createScope()
    }

    /**
     * Returns a new scope.
     */
    fun getDefaultScope(): kotlinx.coroutines.CoroutineScope {
        return createScope()
    }

    /**
     * A scope created on first access and shared afterwards.
     */
    val sharedScope: kotlinx.coroutines.CoroutineScope by lazy {
        // Kotlin's default lazy is synchronized, so concurrent first accesses still get one scope.
        createScope()
    }
}
