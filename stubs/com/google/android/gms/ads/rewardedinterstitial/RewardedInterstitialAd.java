// Stand-in for Google Mobile Ads' RewardedInterstitialAd (only referenced by the ad-quality engine).
package com.google.android.gms.ads.rewardedinterstitial;

public abstract class RewardedInterstitialAd extends com.google.android.gms.ads.FullScreenAd {
    protected RewardedInterstitialAd(String adUnitId) { super(adUnitId); }
}
