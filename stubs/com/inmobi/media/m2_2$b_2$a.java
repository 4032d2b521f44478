// Stand-in for an InMobi SDK internal (called from ads/interstitial2/AdActionTask.kt; no app path reaches it).
package com.inmobi.media;

public class m2_2$b_2$a {
    public static void a(m2_2$b_2$a self, k2 ad, android.os.Handler handler, m2_2.b_2 state, android.webkit.WebView view) {}
}
