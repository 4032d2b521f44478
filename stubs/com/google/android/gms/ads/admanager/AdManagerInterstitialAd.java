// Stand-in for Google Mobile Ads' AdManagerInterstitialAd (Ad Manager interstitial).
package com.google.android.gms.ads.admanager;

public abstract class AdManagerInterstitialAd extends com.google.android.gms.ads.interstitial.InterstitialAd {
    protected AdManagerInterstitialAd(String adUnitId) { super(adUnitId); }
}
