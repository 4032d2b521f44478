/*
 * Receives a WebView JavaScript result and passes it, with the stored tracker, runner and weak
 * reference, to ImpressionTracker.deliverUrlResult.
 */
package p.haeg.adnetwork;

import android.webkit.ValueCallback;

import java.lang.ref.WeakReference;

public final class JsResultCallback implements ValueCallback {
    public final ImpressionTracker webView;
    public final SafeTaskRunner callbackTarget;
    public final WeakReference ref;

    public JsResultCallback(WeakReference ref, ImpressionTracker tracker, SafeTaskRunner runner) {
        this.webView = tracker;
        this.callbackTarget = runner;
        this.ref = ref;
    }

    @Override
    public final void onReceiveValue(Object object) {
        WeakReference ref = this.ref;
        // ValueCallback is used raw, so the value is cast here; a non-String result would throw
        // ClassCastException.
        String string = (String) object;
        ImpressionTracker.deliverUrlResult(this.webView, this.callbackTarget, ref, string);
    }
}
