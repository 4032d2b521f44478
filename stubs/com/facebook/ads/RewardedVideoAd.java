// Stand-in for the Meta Audience Network SDK's RewardedVideoAd: a full-screen ad of one placement (no ad content here).
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private final String placementId;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() { return placementId; }
}
