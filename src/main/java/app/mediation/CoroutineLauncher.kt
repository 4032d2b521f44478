package app.mediation

/** Holds the mediation network's app key once it is known (DeferredTask kind 10 sets it). */
object CoroutineLauncher {
    @JvmField var appKey: String? = null
}
