// Stand-in for AppLovin's ad (called from app/support/DispatchRunnable.kt, a class R8 merged with library code, and
// from p/haeg AppLovinAdRequest; no app path reaches it).
package com.applovin.sdk;

public interface AppLovinAd {
    AppLovinAdType getType();

    boolean isVideoAd();
}
