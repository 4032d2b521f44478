// The owner of the ad WebView ironSource shows in its ControllerActivity: the WebView found there goes to the ad's JS
// blocker, and block reasons found for the ad close the activity.
package p.haeg.adnetwork;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ironsource.sdk.controller.ControllerActivity;

import java.util.Set;

public class AdWebViewOwner {
    @NonNull
    public final JsWrapperFlow adBlocker;

    public AdWebViewOwner(@NonNull JsWrapperFlow adBlocker) {
        this.adBlocker = adBlocker;
    }

    static void applyBlockReasons(AdWebViewOwner owner, ControllerActivity activity, @Nullable Set<?> reasons) {
        // No reasons keep the ad's activity open.
        if (reasons != null && !reasons.isEmpty()) {
            ClassAvailability.run(activity::finish);
        }
    }

    static void loadWebView(AdWebViewOwner owner, ControllerActivity activity, WebView webView) {
        owner.adBlocker.attachWebView(webView);
    }
}
