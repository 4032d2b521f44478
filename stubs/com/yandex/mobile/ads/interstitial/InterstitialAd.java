// Stand-in for the Yandex Mobile Ads SDK's InterstitialAd (the engine only checks and casts to it).
package com.yandex.mobile.ads.interstitial;

public class InterstitialAd {
}
