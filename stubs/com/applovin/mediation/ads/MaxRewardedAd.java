// Stand-in for the AppLovin MAX SDK's MaxRewardedAd: a rewarded ad of one ad unit (no ad content here).
package com.applovin.mediation.ads;

public class MaxRewardedAd {
    private final String adUnitId;

    public MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() { return adUnitId; }
}
