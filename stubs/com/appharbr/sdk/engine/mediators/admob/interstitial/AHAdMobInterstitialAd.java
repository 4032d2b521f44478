// Stand-in for AppHarbr SDK's AHAdMobInterstitialAd: the publisher's holder for the AdMob interstitial it wraps.
package com.appharbr.sdk.engine.mediators.admob.interstitial;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AHAdMobInterstitialAd {
    private InterstitialAd interstitialAd;

    public InterstitialAd getAdMobInterstitialAd() { return interstitialAd; }

    public void setInterstitialAd(InterstitialAd interstitialAd) { this.interstitialAd = interstitialAd; }

    public void releaseResources() { interstitialAd = null; }
}
