// Stand-in for navigation's NavBackStackEntry (its constructor is internal to the library) (called from app/view/CompatHelper.kt, library code R8 merged into the app; no app path reaches it).
package app.contacts.lambdas;

import android.content.Context;
import android.os.Bundle;
import androidx.lifecycle.Lifecycle;

public class NavBackStackEntry {
    public final Context context;
    public final NavDestination destination;
    public final Bundle arguments;
    public final Lifecycle.State hostLifecycleState;
    public final Object viewModelStoreProvider;
    public final String id;
    public final Bundle savedState;

    public NavBackStackEntry(Context context, NavDestination destination, Bundle arguments, Lifecycle.State hostLifecycleState,
            Object viewModelStoreProvider, String id, Bundle savedState) {
        this.context = context;
        this.destination = destination;
        this.arguments = arguments;
        this.hostLifecycleState = hostLifecycleState;
        this.viewModelStoreProvider = viewModelStoreProvider;
        this.id = id;
        this.savedState = savedState;
    }
}
