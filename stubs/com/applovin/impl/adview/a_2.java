// Stand-in for an AppLovin ad view internal (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package com.applovin.impl.adview;

import android.view.MotionEvent;
import android.webkit.WebView;

import com.applovin.sdk.AppLovinAd;

public class a_2 {
    public static void r(a_2 view, AppLovinAd ad) {
    }

    public static void n(a_2 view, WebView webView) {
    }

    public static void e(a_2 view, MotionEvent event) {
    }
}
