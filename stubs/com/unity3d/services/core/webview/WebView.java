// Stand-in for Unity Ads' own WebView, the one its ads are shown in.
package com.unity3d.services.core.webview;

import android.content.Context;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) { super(context); }
}
