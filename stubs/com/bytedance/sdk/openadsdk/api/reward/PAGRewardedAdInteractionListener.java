// Stand-in for Pangle's PAGRewardedAdInteractionListener (called from app/dispatch/DispatchingCallback.kt; no app path reaches it).
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();

    void onUserEarnedReward(PAGRewardItem rewardItem);

    void onUserEarnedRewardFail(int errorCode, String errorMessage);
}
