// Stands in for FragmentNavigator's per-entry lifecycle observer (androidx.navigation internal).
package r0

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.FragmentNavigator

/**
 * Ignores all events here, unlike FragmentNavigator's real observer.
 */
class p_2(kind: Int, @JvmField val navigator: FragmentNavigator, @JvmField val entry: NavBackStackEntry) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {}
}
