// Stand-in for androidx.webkit boundary interface (not on the class path) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package org.chromium.support_lib_boundary;

import android.webkit.WebView;
import java.lang.reflect.InvocationHandler;

public interface WebViewProviderFactoryBoundaryInterface {
    InvocationHandler createWebView(WebView webView);

    InvocationHandler getStatics();

    String[] getSupportedFeatures();
}
