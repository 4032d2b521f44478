// Stand-in for Google Mobile Ads' RewardedInterstitialAdLoadCallback.
package com.google.android.gms.ads.rewardedinterstitial;

public abstract class RewardedInterstitialAdLoadCallback extends com.google.android.gms.ads.AdLoadCallback<RewardedInterstitialAd> {
}
