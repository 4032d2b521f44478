// Stand-in for AppLovin's native ad view (b: its click hand-off); no app path reaches it.
package com.applovin.mediation.nativeAds;

import android.view.View;

public class MaxNativeAdView {
    public static void b(MaxNativeAd ad, View view) {}
}
