// Stand-in for AppHarbr SDK's AHAdMobRewardedAd: the publisher's holder for an AdMob rewarded ad.
package com.appharbr.sdk.engine.mediators.admob.rewarded;

import com.google.android.gms.ads.rewarded.RewardedAd;

public class AHAdMobRewardedAd {
    private RewardedAd rewardedAd;

    public RewardedAd getAdMobRewardedAd() { return rewardedAd; }

    public void setRewardedAd(RewardedAd rewardedAd) { this.rewardedAd = rewardedAd; }
}
