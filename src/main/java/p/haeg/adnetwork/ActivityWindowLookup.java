// Finds an activity's window, or null without an activity.
package p.haeg.adnetwork;

import android.app.Activity;
import android.view.Window;

public final class ActivityWindowLookup {
    private ActivityWindowLookup() {
    }

    public static Window find(Activity activity) {
        return activity != null ? activity.getWindow() : null;
    }
}
