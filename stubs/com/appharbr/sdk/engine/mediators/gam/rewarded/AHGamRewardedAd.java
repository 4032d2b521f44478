// Stand-in for AppHarbr SDK's AHGamRewardedAd: the publisher's holder for a GAM rewarded ad.
package com.appharbr.sdk.engine.mediators.gam.rewarded;

import com.google.android.gms.ads.rewarded.RewardedAd;

public class AHGamRewardedAd {
    private RewardedAd rewardedAd;

    public RewardedAd getGamRewardedAd() { return rewardedAd; }

    public void setRewardedAd(RewardedAd rewardedAd) { this.rewardedAd = rewardedAd; }
}
