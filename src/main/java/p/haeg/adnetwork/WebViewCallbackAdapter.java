/*
 * A single ResultCallback class that serves two purposes, chosen by index: index 0 passes a set of
 * block reasons to the owner for the activity, and any other index loads a WebView through the
 * owner.
 */
package p.haeg.adnetwork;

import android.webkit.WebView;

import com.ironsource.sdk.controller.ControllerActivity;

import java.util.Set;

public final class WebViewCallbackAdapter implements ResultCallback {
    public final int index;
    public final AdWebViewOwner owner;
    public final ControllerActivity activity;

    public WebViewCallbackAdapter(AdWebViewOwner webViewOwner, ControllerActivity activity, int i) {
        this.index = i;
        this.owner = webViewOwner;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj) {
        // obj must be a Set when index is 0 and a WebView otherwise; the wrong type throws a
        // ClassCastException.
        switch (this.index) {
            case 0:
                AdWebViewOwner.applyBlockReasons(this.owner, this.activity, (Set) obj);
                return;
            default:
                AdWebViewOwner.loadWebView(this.owner, this.activity, (WebView) obj);
                return;
        }
    }
}
