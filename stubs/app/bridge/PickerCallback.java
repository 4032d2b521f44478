// Stand-in for androidx.webkit's WebViewProviderFactory, implemented by MultiAdapter (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package app.bridge;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public interface PickerCallback {
    WebViewProviderBoundaryInterface createWebView(WebView webView);

    StaticsBoundaryInterface getStatics();

    String[] getFeatures();
}
