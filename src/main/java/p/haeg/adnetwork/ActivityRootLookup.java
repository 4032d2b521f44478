// Finds an activity's root view (the decor view's root), or null while it has no window.
package p.haeg.adnetwork;

import android.app.Activity;
import android.view.View;

public final class ActivityRootLookup {
    private ActivityRootLookup() {
    }

    public static View find(Activity activity) {
        if (activity == null || activity.getWindow() == null) return null;
        return activity.getWindow().getDecorView().getRootView();
    }
}
