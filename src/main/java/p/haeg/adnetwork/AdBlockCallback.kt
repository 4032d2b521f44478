package p.haeg.adnetwork

/**
 * A subscription to one bus event: the event and the callback that gets its data, dropped on release.
 */
class AdBlockCallback<T>(val event: AdEvent, callback: (T) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    var callback: ((Any?) -> Unit)? = callback as (Any?) -> Unit
        private set

    fun release() {
        callback = null
    }
}
