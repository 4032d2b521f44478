// Stands in for androidx.datastore's SingleProcessDataStore (internal): its file, state and one-store-per-file guard.
package app.vault.callbacks

import java.io.File

class l0_2(@JvmField val a: () -> File) {
    @JvmField val g = State()

    fun c(): File = a()

    /** The store's current state; g sets it. */
    class State {
        @Volatile @JvmField var value: Any? = null
        fun g(state: Any?) { value = state }
    }

    companion object {
        @JvmField val j: MutableSet<String> = LinkedHashSet()
        @JvmField val k = Any()
    }
}
