// Stand-in for AppLovin's native ad; no app path reaches it.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
}
