// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (the ad-quality engine hands a force-closed rewarded ad's reward to it).
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
