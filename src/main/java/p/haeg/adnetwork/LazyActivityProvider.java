/*
 * Defers an activity lookup until invoked: kind 0 searches through ActivityRootLookup, and any
 * other value searches through ActivityWindowLookup.
 */
package p.haeg.adnetwork;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

public final class LazyActivityProvider implements Function0 {

    public final Activity activity;

    public final int kind;

    public LazyActivityProvider(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Activity activity = this.activity;
        // The result is returned untyped because this class implements the raw Function0.
        switch (kind) {
            case 0:
                return ActivityRootLookup.find(activity);
            default:
                return ActivityWindowLookup.find(activity);
        }
    }
}
