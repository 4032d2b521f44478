package p.haeg.adnetwork

/**
 * Defaults: no initial delay, an interval of 150 and 3 retries. Both dispatchers default to
 * bn.o0_2.a.
 */
class PollerConfig(
    val initialDelay: Long = 0L,
    val pollInterval: Long = 150L,
    val maxRetries: Int = 3,
    val coroutineScope: bn.f0_2,
    val pollerDispatcher: bn.b0_2 = bn.o0_2.a,
    val callbackDispatcher: bn.b0_2 = bn.o0_2.a,
    val key: String? = null,
    private val value: String? = null
) {
    /**
     * Lets callers pass key and value while keeping both dispatchers at their default.
     */
    constructor(
        initialDelay: Long,
        pollInterval: Long,
        maxRetries: Int,
        coroutineScope: bn.f0_2,
        key: String?,
        value: String?
    ) : this(
        initialDelay = initialDelay,
        pollInterval = pollInterval,
        maxRetries = maxRetries,
        coroutineScope = coroutineScope,
        pollerDispatcher = bn.o0_2.a,
        callbackDispatcher = bn.o0_2.a,
        key = key,
        value = value
    )
}
