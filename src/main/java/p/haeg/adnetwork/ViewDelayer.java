// Reads, after a short delay on the main thread, the page URL of the WebView inside a newly added view.
package p.haeg.adnetwork;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public final class ViewDelayer {
    private ViewDelayer() {
    }

    public static void schedule(@NonNull View view, long delayMs, @NonNull ResultCallback<Set<String>> callback) {
        ClassAvailability.postDelayed(() -> {
            Set<String> urls = new HashSet<>();
            WebView webView = WebViewUtils.findWebViewIn(view);
            if (webView != null && webView.getUrl() != null) urls.add(webView.getUrl());
            callback.onResult(urls);
        }, delayMs);
    }
}
