package p.haeg.adnetwork

object EndPointHelper {
    @Throws(Exception::class)
    fun <T> submitEndPoint(
        endPoint: AbstractConfigRequest<T>,
        callback: EventCallback<T>? = null,
    ) {
        // An explicit callback overrides the request's own; it is attached before the request is
        // enqueued.
        val finalCallback = callback ?: endPoint.callback
        endPoint.attachCallback(TaskCallbackRouter(finalCallback))
        RequestManager.getInstance().enqueue(endPoint)
    }

    fun invokeCallback(
        callback: EventCallback<*>?, result: AdEventSink, uniqueId: String?, options: Any?
    ) {
        callback?.onComplete(result, uniqueId, options)
    }
}
