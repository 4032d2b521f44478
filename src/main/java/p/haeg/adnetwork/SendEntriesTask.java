// A step of sending an ad's WebView entries: 0 after the URL, 3 after the tag; 1 and 2 once an enricher is done with the impression.
package p.haeg.adnetwork;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * One class serves four steps, chosen by kind. As a task, 0 runs runSendEntries and any other kind
 * runs runSendEntriesInternal. As an enricher callback, 1 runs runSendEntriesWithBlock and any
 * other kind runs runForwardEntries.
 */
public final class SendEntriesTask implements SafeTaskRunner.Task2<Object>, DataEnricherCallback {
    private final ImpressionTracker tracker;
    private final WeakReference<WebView> viewRef;
    /**
     * The list is stored as given, so any change made to it before the task runs reaches the
     * tracker.
     */
    private final List<ImpressionEvent> entries;
    private final boolean isImpression;
    private final boolean fromAd;
    private final SafeTaskRunner next;
    private final int kind;

    public SendEntriesTask(ImpressionTracker tracker, WeakReference<WebView> viewRef, List<ImpressionEvent> entries,
                           boolean isImpression, boolean fromAd, SafeTaskRunner next, int kind) {
        this.tracker = tracker;
        this.viewRef = viewRef;
        this.entries = entries;
        this.isImpression = isImpression;
        this.fromAd = fromAd;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) ImpressionTracker.runSendEntries(tracker, viewRef, entries, isImpression, fromAd, next);
        else ImpressionTracker.runSendEntriesInternal(tracker, viewRef, entries, isImpression, fromAd, next);
    }

    @Override
    public void onEnriched(@NonNull BlockInfo blockInfo) {
        // These two static methods take their arguments in a different order than the ones in run:
        // view, entries, tracker, next, then the enricher's blockInfo before the two flags.
        if (kind == 1) ImpressionTracker.runSendEntriesWithBlock(viewRef, entries, tracker, next, blockInfo, isImpression, fromAd);
        else ImpressionTracker.runForwardEntries(viewRef, entries, tracker, next, blockInfo, isImpression, fromAd);
    }
}
