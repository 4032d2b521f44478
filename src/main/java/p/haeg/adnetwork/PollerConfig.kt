/*
 * Holds a poller's settings as read-only constructor properties; value is private, so only this
 * class can read it.
 */
package p.haeg.adnetwork

/**
 * Defaults: no initial delay, an interval of 150 and 3 retries. Both dispatchers default to
 * kotlinx.coroutines.Dispatchers.Default.
 */
class PollerConfig(
    val initialDelay: Long = 0L,
    val pollInterval: Long = 150L,
    val maxRetries: Int = 3,
    val coroutineScope: kotlinx.coroutines.CoroutineScope,
    val pollerDispatcher: kotlinx.coroutines.CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default,
    val callbackDispatcher: kotlinx.coroutines.CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default,
    val key: String? = null,
    private val value: String? = null
) {
    /**
     * Lets positional callers pass key and value straight after the scope. Both dispatchers are
     * then fixed to Dispatchers.Default, the same as the primary defaults, while delays and
     * retries have no defaults here.
     */
    constructor(
        initialDelay: Long,
        pollInterval: Long,
        maxRetries: Int,
        coroutineScope: kotlinx.coroutines.CoroutineScope,
        key: String?,
        value: String?
    ) : this(
        initialDelay = initialDelay,
        pollInterval = pollInterval,
        maxRetries = maxRetries,
        coroutineScope = coroutineScope,
        pollerDispatcher = kotlinx.coroutines.Dispatchers.Default,
        callbackDispatcher = kotlinx.coroutines.Dispatchers.Default,
        key = key,
        value = value
    )
}
