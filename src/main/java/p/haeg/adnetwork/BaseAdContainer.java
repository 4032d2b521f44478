/*
 * Keeps weak references to an ad's view and its activity, so the container does not keep either
 * alive, and gives default answers for the AdWrapper calls: no block, loaded, unknown type.
 * onActivity records each non-null activity, and once onAdDestroyed has set started it hands the
 * new activity reference to ClassAvailability again. destroy detaches any hierarchy listener from
 * the view, clears both references and clears started, so a later onActivity only stores the
 * activity.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public abstract class BaseAdContainer implements AdWrapper {
    public WeakReference<Object> viewRef;
    public WeakReference<Activity> activityRef;
    /**
     * Set by onAdDestroyed and cleared by destroy; while it is true, each new activity is
     * forwarded through onAdDestroyed.
     */
    public boolean started;

    public final void setViewRef(@Nullable WeakReference<Object> viewRef) {
        this.viewRef = viewRef;
    }

    @Nullable
    public final WeakReference<Object> getViewRef() {
        return viewRef;
    }

    @Nullable
    public Object getViewObject() {
        return viewRef != null ? viewRef.get() : null;
    }

    @Override
    public boolean checkAdBlock(BlockInfo info) {
        return false;
    }

    @Override
    public void onActivity(@Nullable Activity activity) {
        // A null activity leaves the previous reference in place rather than clearing it.
        if (activity == null) return;
        activityRef = new WeakReference<>(activity);
        if (started) {
            onAdDestroyed();
        }
    }

    @Nullable
    public final Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    @Override
    public void destroy() {
        if (viewRef != null) {
            Object o = viewRef.get();
            // The view is held as a plain Object, so only a ViewGroup can have its hierarchy
            // listener removed, such as the one WebBridge.setupHierarchy installs on the ad view.
            ViewGroup view = o instanceof ViewGroup ? (ViewGroup) o : null;
            if (view != null) {
                view.setOnHierarchyChangeListener(null);
            }
            viewRef.clear();
        }
        if (activityRef != null) {
            activityRef.clear();
        }
        // Setting the reference to null after clearing it makes getActivity return null until
        // onActivity runs again.
        activityRef = null;
        started = false;
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public AdType getAdType() {
        return AdType.UNKNOWN;
    }

    @Override
    public ViewGroup getAdView() {
        if (viewRef != null) {
            Object tmp = viewRef.get();
            // A view that is not a ViewGroup, or one that has been collected, yields null.
            ViewGroup view = tmp instanceof ViewGroup ? (ViewGroup) tmp : null;
            return view;
        }
        return null;
    }

    @Override
    public void onAdDestroyed() {
        ClassAvailability.setActivity(activityRef);
        started = true;
    }
}
