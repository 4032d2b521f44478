// Stand-in for AppLovin's native ad (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package com.applovin.impl.sdk.nativeAd;

public class AppLovinNativeAdImpl {
    public static Object x(com.applovin.impl.tl_2 ad) {
        return null;
    }
}
