// After an impression's entries were recorded: ends the tracking when it was the impression itself.
package p.haeg.adnetwork;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * One class serves two finish steps, chosen by kind. 0 runs runFinishIfRequested, and any other
 * value runs runFinishIfLoaded. Every field is passed on unchanged.
 */
public final class ResultCallbackTask implements SafeTaskRunner.Task2<Object> {
    private final ImpressionTracker tracker;
    private final boolean isImpression;
    /**
     * Held weakly, so a queued task does not keep the WebView from being collected.
     */
    private final WeakReference<WebView> viewRef;
    private final SafeTaskRunner next;
    private final int kind;

    public ResultCallbackTask(ImpressionTracker tracker, boolean isImpression, WeakReference<WebView> viewRef, SafeTaskRunner next, int kind) {
        this.tracker = tracker;
        this.isImpression = isImpression;
        this.viewRef = viewRef;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) ImpressionTracker.runFinishIfRequested(tracker, isImpression, viewRef, next);
        else ImpressionTracker.runFinishIfLoaded(tracker, isImpression, viewRef, next);
    }
}
