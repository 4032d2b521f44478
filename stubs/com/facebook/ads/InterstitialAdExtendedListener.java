// Stand-in for the Meta Audience Network SDK's InterstitialAdExtendedListener: an interstitial's activity end and reward events.
package com.facebook.ads;

public interface InterstitialAdExtendedListener extends InterstitialAdListener {
    void onInterstitialActivityDestroyed();

    void onRewardedAdCompleted();

    void onRewardedAdServerSucceeded();

    void onRewardedAdServerFailed();
}
