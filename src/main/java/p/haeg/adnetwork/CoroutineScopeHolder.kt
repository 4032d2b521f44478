package p.haeg.adnetwork

object CoroutineScopeHolder {
    /**
     * Creates a new coroutine scope that also carries the SDK's exception handler.
     */
    fun createScope(): bn.f0_2 {
        // Every call builds a new scope, so getIoScope and getDefaultScope never share one. Only
        // sharedScope is reused.
        return ic.o_2.e(bn.g0_2.d() + bn.o0_2.a + exceptionHandler)
    }

    /**
     * Cancels the given scope.
     * No-op if the scope is null.
     */
    fun cancelScope(scope: bn.f0_2?) {
        scope?.let { ic.o_2.r(it) }
    }

    /**
     * Returns a new scope.
     */
    fun getIoScope(): bn.f0_2 {
        return createScope()
    }

    /**
     * Returns a new scope.
     */
    fun getDefaultScope(): bn.f0_2 {
        return createScope()
    }

    /**
     * A scope created on first access and shared afterwards.
     */
    val sharedScope: bn.f0_2 by lazy {
        // Kotlin's default lazy is synchronized, so concurrent first accesses still get one scope.
        createScope()
    }
}
