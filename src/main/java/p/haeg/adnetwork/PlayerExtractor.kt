/*
 * Finds or builds a view of a requested type from an ad object on the player's coroutine scope,
 * then hands it to a callback on the callback dispatcher. For ViewGroup types hosted by an
 * Activity or ViewGroup it first searches by class name; otherwise, or on a miss, it builds the
 * view through AdObjectFactory with the reflection id and config md. When nothing turns up and
 * poller params exist, DynamicPoller retries the same extraction. extractJob holds the launched
 * job so cancelExtraction can stop it.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.view.ViewGroup
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal abstract class PlayerExtractor(val playerParams: PlayerParams) :
    BaseExtractor(playerParams) {

    var extractJob: Job? = null

    private fun <T> onExtracted(view: T?, type: Class<T>) {}

    /**
     * Example: a FrameLayout type with an Activity is searched first; the same type with a plain
     * object, or any non-ViewGroup type, goes straight to createView.
     */
    private fun <T> canHostView(type: Class<T>, adObject: Any?): Boolean {
        val adObjectIsViewParent = adObject is Activity || adObject is ViewGroup
        return ViewGroup::class.java.isAssignableFrom(type) && adObjectIsViewParent
    }

    fun cancelExtraction() {
        extractJob?.cancel()
        extractJob = null
    }

    /**
     * Reified form: the class comes from the type argument, as in extractAsync<FrameLayout>(obj) {
     * }.
     */
    inline fun <reified T> extractAsync(fromObject: Any, noinline callback: (view: T?) -> Unit) =
        extractAsync(T::class.java, fromObject, callback)

    fun <T> extractAsync(extract: Class<T>, fromObject: Any, callback: (view: T?) -> Unit) {
        // Each call replaces extractJob, so cancelExtraction reaches only the most recent job.
        extractJob = playerParams.coroutineScope.launch {
            ensureActive()
            val view = extractView(extract, fromObject)
            // Checked again after the search, so a job cancelled in the meantime never reaches the
            // callback.
            coroutineContext.ensureActive()
            onExtracted(view, extract)
            withContext(playerParams.callbackDispatcher) {
                view?.let {
                    callback.invoke(it)
                } ?: run {
                    // Nothing found right away: fall back to polling when poller params are set
                    val pollerParams = playerParams.dynamicPollerParams
                    if (pollerParams == null) {
                        callback.invoke(null)
                    } else {
                        extractWithCallback(pollerParams, extract, fromObject, callback)
                    }
                }
            }
        }
    }

    private fun <T> extractWithCallback(
        config: PollerConfig,
        type: Class<T>,
        fromObject: Any?,
        callback: (view: T?) -> Unit
    ) {
        // The poller reruns extractView with the same type and object and passes its result to the
        // callback.
        DynamicPoller.instance.start(
            config,
            {
                extractView(type, fromObject)
            },
            {
                callback.invoke(it)
            }
        )
    }

    private fun <T> extractView(type: Class<T>, obj: Any?): T? {
        var view: T? = null
        try {
            view = if (canHostView(type, obj)) {
                when (obj) {
                    is Activity -> ViewFinder.findInActivity(obj, type.name)
                    else -> ViewFinder.findInViewGroup(obj as? ViewGroup, type.name)
                } as? T ?: createView(type, obj)
            } else {
                createView(type, obj)
            }
        } catch (e: Exception) {
            // Any exception is logged and the view stays null, which extractAsync then treats as
            // nothing found.
            ErrorLogger.logException(e)
        }
        return view
    }

    private fun <T> createView(type: Class<T>, obj: Any?): T? {
        return AdObjectFactory.safeCast(
            playerParams.reflectionId,
            type,
            obj,
            config.md
        )
    }
}
