// Stand-in for the Yandex Mobile Ads SDK's RewardedAdLoadListener (a rewarded ad's load callbacks).
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdRequestError;

public interface RewardedAdLoadListener {
    void onAdLoaded(RewardedAd rewarded);

    void onAdFailedToLoad(AdRequestError error);
}
