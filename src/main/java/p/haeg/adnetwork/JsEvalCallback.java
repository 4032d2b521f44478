// Receives what window.getHtml() (0) or window.getTag() (1) returned in an ad's WebView.
package p.haeg.adnetwork;

import android.webkit.ValueCallback;

public final class JsEvalCallback implements ValueCallback<String> {
    private final ImpressionTracker tracker;
    private final SafeTaskRunner next;
    /**
     * Selects the ImpressionTracker handler: 0 sends the returned value to the HTML handler, and
     * any other value sends it to the tag handler.
     */
    private final int kind;

    public JsEvalCallback(ImpressionTracker tracker, SafeTaskRunner next, int kind) {
        this.tracker = tracker;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public void onReceiveValue(String value) {
        // The tracker and next runner go with the value, so the impression step that ran the
        // script continues from there.
        if (kind == 0) ImpressionTracker.deliverHtmlResult(tracker, next, value);
        else ImpressionTracker.deliverTagResult(tracker, next, value);
    }
}
