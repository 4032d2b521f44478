// Stand-ins for Navigation's NavOptionsBuilder/AnimBuilder/PopUpToBuilder internals and its deep-link option lambdas (called from app/contacts/lambdas/DispatchLambda.kt kind 0, library code R8 merged in).
package app.contacts.lambdas

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination

class NavPopBuilder {
    @JvmField var enter = -1
    @JvmField var exit = -1
}

class PopBuilder {
    @JvmField var inclusive = false
}

class OptionsBuilder {
    class Options {
        @JvmField var enterAnim = -1
        @JvmField var exitAnim = -1
        @JvmField var popEnterAnim = -1
        @JvmField var popExitAnim = -1
    }

    @JvmField val options = Options()
    @JvmField var popUpToId = -1
    @JvmField var popUpToInclusive = false
}

typealias Destination = NavDestination
typealias DestinationGraph = NavGraph
typealias ComponentOwner = NavBackStackEntry

/** Navigation's role for NavControllerViewModel: it holds the back stack entries' ViewModelStores. */
interface StoreProvider

/** The controller a navigation runs on: its current destination, graph and back stack. */
interface LoaderHolder {
    fun current(): NavDestination?
    fun id(): NavGraph
    fun load(destination: NavDestination, args: Bundle?, entry: NavBackStackEntry, restored: List<Any?>)
}

object NavLambdas {
    @JvmField val animDefaults: (NavPopBuilder) -> Unit = { it.enter = 0; it.exit = 0 }
    @JvmField val popUpToDefaults: (PopBuilder) -> Unit = { }
    @JvmField val parentOf: (NavDestination) -> NavDestination? = { it.parent }
}

/** A graph's start destination, as the deep-link options pop up to it. */
object NavGraphs {
    @JvmStatic
    fun resolve(graph: NavGraph): NavDestination = graph.findStartDestination()
}
