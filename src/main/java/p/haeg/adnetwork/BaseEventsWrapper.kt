package p.haeg.adnetwork

/**
 * A feature that lives on an ad's event bus (time limit, player muter): created once per ad, finished when its work is done.
 */
abstract class BaseEventsWrapper {
    private var onDone: (() -> Unit)? = null

    abstract fun fillEventsData()

    abstract fun releaseResources()

    /** Prepares the feature's events; returns null when the feature does not apply to the ad. */
    open fun create(onDoneCallback: () -> Unit): BaseEventsWrapper? {
        onDone = onDoneCallback
        fillEventsData()
        return this
    }

    /** Releases the feature and tells its owner, once. */
    fun finish() {
        releaseResources()
        onDone?.invoke()
        onDone = null
    }
}
