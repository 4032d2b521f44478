/*
 * Keeps a list of subscriber callbacks for each AdEvent and, when an event is posted, launches
 * each callback as its own coroutine in the supplied scope. The launched jobs are tracked per
 * event until they complete, so awaitProcessing can wait for deliveries still running for a set of
 * events. The AdBlockCallback helpers register or remove a payload's event and callback pair, and
 * removing also releases the payload. A callback only receives posts made after it subscribes.
 */
package p.haeg.adnetwork

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * EventBus provides a central mechanism to publish and subscribe to events within a coroutine scope.
 *
 * - Manages event subscribers and the jobs started for them.
 * - Allows subscription and posting of events.
 * - Runs subscriber callbacks in the given [CoroutineScope].
 */
class EventBus(private val coroutineScope: CoroutineScope) {

    private val subscribers = ConcurrentHashMap<AdEvent, MutableList<(Any?) -> Unit>>()
    /**
     * Jobs still running for each event. Completion handlers remove entries from other threads
     * while awaitProcessing copies them, so the lists are CopyOnWriteArrayList.
     */
    private val jobs = ConcurrentHashMap<AdEvent, MutableList<Job>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> subscribe(event: AdEvent, callback: (T) -> Unit) {
        // The type argument is not checked here; posted data reaches the callback as it was
        // posted.
        subscribers.getOrPut(event) { mutableListOf() }.add(callback as (Any?) -> Unit)
    }

    /**
     * Removal uses equality, so the same lambda instance given to subscribe must be passed; a null
     * or unknown callback removes nothing.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> unsubscribe(event: AdEvent, callback: ((T) -> Unit)?) {
        (subscribers[event] as MutableCollection<Any?>?)?.remove(callback)
    }

    /**
     * A null payload is ignored; otherwise its callback is removed before release() is called.
     */
    fun unsubscribe(payload: AdBlockCallback<*>?) {
        payload?.let {
            unsubscribe<Any?>(it.event, it.callback)
            it.release()
        }
    }

    fun unsubscribeAll(payloads: List<AdBlockCallback<*>>) {
        payloads.forEach {
            unsubscribe<Any?>(it.event, it.callback)
            it.release()
        }
    }

    /**
     * Payloads whose callback is null are skipped without error.
     */
    fun subscribeData(payload: AdBlockCallback<*>?) {
        payload?.let {
            it.callback?.let { cb ->
                subscribe<Any?>(it.event, cb)
            }
        }
    }

    fun subscribeAll(payloads: List<AdBlockCallback<*>>) {
        payloads.forEach {
            it.callback?.let { cb ->
                subscribe<Any?>(it.event, cb)
            }
        }
    }

    @Synchronized
    fun post(event: AdEvent, data: Any?) {
        postWithCallback(event, data) {}
    }

    @Synchronized
    fun postWithCallback(event: AdEvent, data: Any?, callback: () -> Unit) {
        // Created even when nobody subscribes, so the event always has a job list after its first
        // post.
        val jobsList = jobs.getOrPut(event) { CopyOnWriteArrayList() }
        subscribers[event]?.let { callbackList ->
            if (callbackList.isNotEmpty()) {
                callbackList.forEach { sub ->
                    val job = coroutineScope.launch {
                        // Throws CancellationException if the job was cancelled before the
                        // subscriber runs, so the subscriber is skipped.
                        ensureActive()
                        sub(data)
                    }
                    // Added before the handler is registered; if the job has already finished, the
                    // handler runs at once and removes it again.
                    jobsList.add(job)
                    job.invokeOnCompletion {
                        callback()
                        jobsList.remove(job)
                    }
                }
            } else {
                callback()
            }
        } ?: callback()
    }

    /**
     * Waits only for jobs present at call time; jobs launched by later posts are not included.
     * With no events or no running jobs, callback runs synchronously.
     */
    fun awaitProcessing(events: Array<AdEvent>, callback: () -> Unit) {
        if (events.isEmpty()) {
            callback()
            return
        }

        val jobsToAwait = mutableListOf<Job>()
        events.forEach { event ->
            jobs[event]?.let {
                jobsToAwait.addAll(it)
            }
        }

        if (jobsToAwait.isEmpty()) {
            callback()
        } else {
            coroutineScope.launch {
                ensureActive()
                jobsToAwait.joinAll()
            }.invokeOnCompletion {
                // Runs on normal completion and also if the waiting coroutine is cancelled.
                callback()
            }
        }
    }

    fun clear() {
        // Only subscriptions are dropped; tracked jobs are left as they are.
        subscribers.clear()
    }
}
