// Stand-in for Unity Ads' WebViewApp: the current ad web app and its WebView (none until Unity Ads starts one).
package com.unity3d.services.core.webview;

public class WebViewApp {
    private static WebViewApp currentApp;
    private final WebView webView;

    public WebViewApp(WebView webView) { this.webView = webView; }

    public static WebViewApp getCurrentApp() { return currentApp; }

    public static void setCurrentApp(WebViewApp app) { currentApp = app; }

    public WebView getWebView() { return webView; }
}
