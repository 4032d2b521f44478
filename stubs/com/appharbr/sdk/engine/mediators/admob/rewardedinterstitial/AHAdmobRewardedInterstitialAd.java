// Stand-in for AppHarbr SDK's AHAdmobRewardedInterstitialAd: the publisher's holder for an AdMob rewarded interstitial.
package com.appharbr.sdk.engine.mediators.admob.rewardedinterstitial;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

public class AHAdmobRewardedInterstitialAd {
    private RewardedInterstitialAd rewardedInterstitialAd;

    public RewardedInterstitialAd getRewardedInterstitialAd() { return rewardedInterstitialAd; }

    public void setRewardedInterstitialAd(RewardedInterstitialAd ad) { this.rewardedInterstitialAd = ad; }
}
