// Stand-in for the Meta Audience Network SDK's RewardedVideoAdListener: a rewarded video's completion and close.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
