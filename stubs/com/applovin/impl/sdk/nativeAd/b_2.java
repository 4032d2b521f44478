// Stand-in for an AppLovin native ad internal (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package com.applovin.impl.sdk.nativeAd;

public class b_2 {
    public static void e(b_2 owner, AppLovinNativeAdImpl ad) {
    }
}
