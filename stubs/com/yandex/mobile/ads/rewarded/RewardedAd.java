// Stand-in for the Yandex Mobile Ads SDK's RewardedAd: a loaded rewarded ad, its info and its event listener.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdInfo;

public class RewardedAd {
    private final AdInfo info;
    private RewardedAdEventListener listener;

    public RewardedAd(AdInfo info) { this.info = info; }

    public AdInfo getInfo() { return info; }

    public void setAdEventListener(RewardedAdEventListener listener) { this.listener = listener; }

    public RewardedAdEventListener getAdEventListener() { return listener; }
}
