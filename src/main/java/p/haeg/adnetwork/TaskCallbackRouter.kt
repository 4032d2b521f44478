// Routes a request's outcome to the callback it was submitted with.
package p.haeg.adnetwork

class TaskCallbackRouter<T>(private val callback: EventCallback<T>?) : EventCallback<T> {
    override fun dispatchEvent(sink: AdEventSink?, response: String?, data: T?) {
        callback?.onEvent(sink, response, data)
    }
}
