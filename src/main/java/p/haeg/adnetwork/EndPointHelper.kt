package p.haeg.adnetwork

object EndPointHelper {
    @Throws(Exception::class)
    fun <T> submitEndPoint(
        endPoint: AbstractConfigRequest<T>,
        callback: EventCallback<T>? = null,
    ) {
        // An explicit callback overrides the request's own; it is attached before the request is
        // enqueued.
        val finalCallback = callback ?: endPoint.getCallback()
        endPoint.setCallback(TaskCallbackRouter(finalCallback))
        RequestManager.getInstance().enqueue(endPoint)
    }

    /** A request with no config callback (a report): sent in the background. */
    fun <T> submitEndPoint(endPoint: ImpressionRequest<T>) {
        RequestManager.getInstance().executeAsync(endPoint)
    }

    fun invokeCallback(
        callback: EventCallback<*>?, result: AdEventSink, uniqueId: String?, options: Any?
    ) {
        callback?.onComplete(result, uniqueId, options)
    }
}

// Sends a config or statistics request now: on the caller's thread when it is not async.
@Throws(Exception::class)
private fun <T> RequestManager.enqueue(request: AbstractConfigRequest<T>) =
    if (request.isAsync) executeAsync(request) else executeSync(request)
