// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class CompanionWebView extends android.webkit.WebView {
    public Object callback;
    public CompanionWebView(Object... args) { super((android.content.Context) args[0]); }
}
