// An impression step that must touch the WebView on the main thread: 0 load a blank page, 1 read the tag, 2 the location, 3 the HTML.
package p.haeg.adnetwork;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class LoadTask implements Runnable {
    private final ImpressionTracker tracker;
    private final WeakReference<WebView> viewRef;
    private final SafeTaskRunner next;
    private final int kind;

    public LoadTask(ImpressionTracker tracker, WeakReference<WebView> viewRef, SafeTaskRunner next, int kind) {
        this.tracker = tracker;
        this.viewRef = viewRef;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: ImpressionTracker.runLoadBlank(viewRef, tracker, next); break;
            case 1: ImpressionTracker.runFetchTag(viewRef, tracker, next); break;
            case 2: ImpressionTracker.runFetchLocation(viewRef, tracker, next); break;
            default: ImpressionTracker.runFetchHtml(viewRef, tracker, next); break;
        }
    }
}
