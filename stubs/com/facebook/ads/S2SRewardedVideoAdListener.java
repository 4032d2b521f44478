// Stand-in for the Meta Audience Network SDK's S2SRewardedVideoAdListener: the reward server's answer.
package com.facebook.ads;

public interface S2SRewardedVideoAdListener extends RewardedVideoAdListener {
    void onRewardServerSuccess();

    void onRewardServerFailed();
}
