// Holds the IronSource LevelPlay adapters and ad object the SDK found, and reads an adapter's load/show state.
package p.haeg.adnetwork

class AdapterStateManager private constructor() {

    @Volatile
    var adapters: Any? = null

    @Volatile
    var adObject: Any? = null

    /** The adapter's state enum (LOADING, LOADED, SHOW, SHOWING...), the first one among its fields. */
    fun getStatus(listener: Any?): Enum<*>? = AdObjectFactory.safeCast(null, Enum::class.java, listener, 1)

    companion object {
        private val instance = AdapterStateManager()

        @JvmStatic
        fun getInstance(): AdapterStateManager = instance
    }
}
