// Stand-in for Google Mobile Ads' MediationRewardedAdCallback (called from app/dispatch/DispatchingCallback.kt; no app path reaches it).
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface MediationRewardedAdCallback {
    void onAdClosed();
    void onAdOpened();
    void reportAdImpression();
    void reportAdClicked();
    void onUserEarnedReward(RewardItem rewardItem);
}
