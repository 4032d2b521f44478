/*
 * Searches for a WebView that belongs to an ad, one search at a time, and hands it to the
 * request's JS wrapper flow. A request that arrives while a search is running is kept as pending,
 * and a newer one replaces it. After a failed search, the job is cleared, the miss is reported and
 * the pending request is started.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebViewExtractor {

    @Volatile
    private var job: Job? = null

    @Volatile
    private var pendingParams: ReflectionRequest? = null

    @Synchronized
    fun scheduleExtraction(params: ReflectionRequest) {
        val currentJob = job
        if (currentJob != null) {
            pendingParams = params
            return
        }
        pendingParams = null
        // The search runs on the request's extractor dispatcher. For an Activity it first walks
        // the decor view tree and only then tries the reflective cast.
        job = params.coroutineScope.launch(params.extractorDispatcher) {
            val startTime = System.currentTimeMillis()
            val webView: WebView? = params.from.get().let { obj ->
                if (obj is Activity) {
                    WebViewUtils.findWebViewIn(obj.window.decorView.rootView)
                        ?: findWebView(params)
                } else {
                    findWebView(params)
                }
            }
            // The extra callback receives the result even when it is null.
            params.extraParams?.invoke(webView)

            if (webView == null) {
                onExtractionFinished(params, startTime)
            } else {
                handleExtractionSuccess(params, webView)
            }
        }
        val newJob = job
        // The identity check stops a finished job from clearing a newer job that a pending request
        // has already started.
        newJob?.invokeOnCompletion { synchronized(this) { if (job === newJob) job = null } }
    }

    fun cancel() {
        job?.cancel()
        job = null
        pendingParams = null
    }

    private fun onExtractionFinished(params: ReflectionRequest, startTime: Long) {
        // Clearing job before rescheduling lets scheduleExtraction launch the pending request
        // instead of storing it again.
        synchronized(this) { job = null }
        params.from.get()?.let { adObject ->
            reportMissingWebView(
                adObject,
                params.extraFlag,
                params.adNetworkClass,
                params.functionName,
                System.currentTimeMillis() - startTime
            )
        }
        pendingParams?.let { scheduleExtraction(it) }
    }

    private suspend fun handleExtractionSuccess(params: ReflectionRequest, webView: WebView) {
        withContext(params.callbackDispatcher) {
            params.jsWrapperFlow.handleWebView(webView)
        }
    }

    private fun findWebView(params: ReflectionRequest) =
        AdObjectFactory.safeCast(params.reflectionId, WebView::class.java, params.from.get(), params.extraFlag)

    /**
     * The message names the MD id, the source kind, the network class, the calling function and
     * the elapsed milliseconds.
     */
    fun reportMissingWebView(
        from: Any,
        backupId: Int,
        adNetworkClass: Class<*>,
        functionName: String,
        elapsedTime: Long
    ) {
        val adType = if (from is Activity) "Activity" else "Ad object"
        val message = StringBuilder()
            .append("Can not extract WebView with MD[")
            .append(backupId)
            .append("] from ").append(adType)
            .append(" for ").append(adNetworkClass.simpleName)
            .append(" in ").append(functionName)
            .append(" and it took ")
            .append(elapsedTime)
            .append("ms")
            .toString()
        ErrorReporter.report(ErrorType.WEBVIEW_MISSING, "WV", message)
    }
}
