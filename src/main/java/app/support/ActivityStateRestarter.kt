/*
 * Supplies a Bundle to a SavedStateRegistry when the registry saves, with type fixed by whichever
 * constructor ran. The registry constructor starts an empty insertion-ordered set of class names
 * and registers itself at once under a fixed key. The activity constructor registers nothing, so
 * its saveState runs only if it is registered elsewhere.
 */
package app.support

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistry

// Saves state for an AppCompat activity (type 0) or the classes to restore after recreation (type 1).
class ActivityStateRestarter : SavedStateRegistry.SavedStateProvider {
    @JvmField val type: Int
    @JvmField val target: Any?

    constructor(registry: SavedStateRegistry) {
        type = 1
        target = LinkedHashSet<String>()
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }

    constructor(activity: AppCompatActivity?) {
        type = 0
        target = activity
    }

    @Suppress("UNCHECKED_CAST")
    override fun saveState(): Bundle {
        when (type) {
            0 -> {
                val bundle = Bundle()
                (target as AppCompatActivity).delegate.onSaveInstanceState(bundle)
                return bundle
            }
            else -> {
                val bundle = Bundle()
                // The set is copied into a new ArrayList for the Bundle; an empty set saves an
                // empty list, not null.
                bundle.putStringArrayList(
                    "classes_to_restore",
                    ArrayList(target as Set<String>)
                )
                return bundle
            }
        }
    }
}
