// Stand-in for an AppLovin SDK internal (called from ads/interstitial2/AdActionTask.kt; no app path reaches it).
package com.applovin.impl;

public class y4_2 {
    public static void e(y4_2 self, android.view.View view, android.widget.FrameLayout frame, android.view.ViewTreeObserver observer,
            android.view.ViewTreeObserver.OnGlobalLayoutListener listener) {}
}
