/*
 * Watches the ad container for added children and passes each child to the bridge. When
 * WebBridge.checkAdView adopts a new WebView inside the child, the follow-up runs on TaskExecutor:
 * the wrapper is told the ad loaded, and ViewDelayer later delivers a set of strings that is
 * forwarded to the bridge listener if it is non-empty.
 */
package p.haeg.adnetwork;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Set;

public class HierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    private final WebBridge bridge;

    static void handleChildView(HierarchyListener listener, View child) { listener.onChildAdded(child); }

    private void onChildAdded(View child) {
        bridge.wrapper.onAdLoaded(bridge.webView);
        // notifySet is the callback ViewDelayer calls for this child, with 10 as its delay
        // argument.
        ViewDelayer.schedule(child, 10, this::notifySet);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }

    private void notifySet(Set<String> entries) {
        // The listener can be nulled by WebBridge.destroy before the delayed callback fires, and
        // an empty set is not reported.
        if (bridge.listener != null && !entries.isEmpty()) {
            bridge.listener.onEntries(new WeakReference<>(bridge.webView), entries);
        }
    }

    public HierarchyListener(WebBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // checkAdView is true only when a WebView was found and newly adopted, so adding the same
        // WebView again does not repeat the load report.
        if (bridge.checkAdView(child)) {
            TaskExecutor.getInstance()
                    .execute(new SafeTaskRunner(() -> onChildAdded(child)));
        }
    }
}
