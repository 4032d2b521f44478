/*
 * Polls a supplier on a coroutine until it returns non-null or the poll interval runs out, then
 * passes the result, or null on timeout, to a callback on the callback dispatcher. The wait before
 * the first poll comes from a Gson-serialized CachedDuration kept in SharedStorage under a per-key
 * name, or from the configured initial delay. After each successful poll the time taken is
 * recorded back into that entry. Between empty polls the wait grows through backoffDuration, and
 * one instance holds one job, which cancelPolling stops.
 */
package p.haeg.adnetwork

import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class DynamicPoller<T> private constructor(val params: PollerConfig) {

    private var pollJob: Job? = null

    /**
     * Holds the wait before the first poll and, once backoff has run, the current wait between
     * polls.
     */
    private var defaultDuration: Long = params.initialDelay
    /**
     * Counts the empty polls this instance has made; backoffDuration grows the wait only on
     * multiples of maxRetries.
     */
    private var pollCount = 0

    /**
     * A null key leaves this null, so resolveDuration uses the initial delay and persistDuration
     * stores nothing.
     */
    private var cacheKey: String? = if (params.key != null) {
        "dynamic_poller_durations_" + params.key
    } else {
        null
    }

    /**
     * Set only by resolveDuration; persistDuration writes nothing while it is still null.
     */
    private var cachedState: CachedDuration? = null

    companion object Factory {
        val instance: Factory
            get() = this

        fun <T> start(dynamicPollerParams: PollerConfig, content: () -> T?, callback: (T?) -> Unit): DynamicPoller<T> =
            create(dynamicPollerParams, content, callback)

        fun <T> create(
            dynamicPollerParams: PollerConfig,
            content: () -> T?,
            callback: (T?) -> Unit
        ): DynamicPoller<T> {
            return DynamicPoller<T>(dynamicPollerParams)
                .start(content, callback)
        }
    }

    fun start(
        content: () -> T?,
        callback: (T?) -> Unit
    ): DynamicPoller<T> {
        // The cached wait is capped 100 ms below the timeout, so a stored 5000 with pollInterval
        // 3000 becomes 2900 and at least one poll can run.
        pollJob = params.coroutineScope.launch(params.pollerDispatcher) {
            // Initialize default duration from the cache if available, kept below the timeout:
            defaultDuration = resolveDuration().coerceAtMost(params.pollInterval - 100)

            // Wait for result or timeout, and return
            val (res, timeTaken) = pollAndMeasureDuration(content)
            // The callback also runs on timeout, in that case with null.
            withContext(params.callbackDispatcher) {
                recordValue(res, timeTaken)
                callback(res)
            }

            // Runs back on the poller dispatcher after the callback; a timeout gives -1, which
            // persistDuration skips.
            persistDuration(timeTaken)
        }
        return this
    }

    // No-op hook called with each delivered result and its duration
    private fun recordValue(result: T?, timeTaken: Long) = Unit

    /**
     * With no usable key this returns the initial delay; with a key and no stored JSON it starts a
     * fresh CachedDuration.
     */
    private fun resolveDuration(): Long {
        val tempKey = cacheKey ?: return defaultDuration
        if (tempKey.isBlank()) {
            return defaultDuration
        }
        val storedDuration = SharedStorage.instance.getString(tempKey, null)
        val tempData: CachedDuration? = if (storedDuration != null) {
            Gson().fromJson<CachedDuration?>(storedDuration, CachedDuration::class.java)
        } else {
            null
        }

        cachedState = tempData
        // The lambda is invoked at once, and only when there is no stored state or duration
        // returns null; a fresh state replaces cachedState.
        return tempData?.duration(defaultDuration) ?: {
            cachedState = CachedDuration()
            defaultDuration
        }()
    }

    private fun persistDuration(timeTaken: Long) {
        if (timeTaken >= 0) {
            val tempKey = cacheKey ?: return
            if (tempKey.isBlank()) {
                return
            }
            cachedState?.let {
                it.record(timeTaken)
                val blob = Gson().toJson(it)
                SharedStorage.instance.putString(tempKey, blob)
            }
        }
    }

    /**
     * A null result is reported as -1 so it is never persisted as a timing.
     */
    private suspend fun pollAndMeasureDuration(content: () -> T?): Pair<T?, Long> {
        val startTime = System.currentTimeMillis()
        val res = startPollingWithTimeout(content)
        return res to if (res == null) -1L else (System.currentTimeMillis() - startTime)
    }

    /**
     * Waits the current duration before the first call; the whole loop is bounded by pollInterval,
     * and reaching the timeout yields null.
     */
    suspend fun startPollingWithTimeout(content: () -> T?): T? {
        return withTimeoutOrNull(params.pollInterval) {
            if (!isActive) {
                return@withTimeoutOrNull null
            }
            delay(defaultDuration)
            while (true) {
                val result = content()
                if (result != null) return@withTimeoutOrNull result
                // The longer wait is written back to the field, so later polls in this instance
                // keep it.
                defaultDuration = backoffDuration(defaultDuration, params.maxRetries)
                if (!isActive) {
                    return@withTimeoutOrNull null
                }
                delay(defaultDuration)
            }
            @Suppress("UNREACHABLE_CODE")
            null
        }
    }

    /**
     * With maxRetries 3 and a 500 ms wait, empty polls 1 and 2 keep 500, poll 3 gives 1000 and
     * poll 6 gives 2000; a 0 wait becomes pollCount, so 3 ms at poll 3.
     */
    private fun backoffDuration(currentDuration: Long, maxRetries: Int): Long {
        var duration = currentDuration
        pollCount += 1
        if (pollCount % maxRetries == 0) {
            duration = if (duration == 0L) {
                pollCount.toLong()
            } else {
                duration * 2
            }
        }
        return duration
    }

    fun cancelPolling() {
        pollJob?.cancel()
        pollJob = null
    }
}
