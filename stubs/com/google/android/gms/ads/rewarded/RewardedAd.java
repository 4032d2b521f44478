// Stand-in for Google Mobile Ads' RewardedAd (only referenced by the ad-quality engine).
package com.google.android.gms.ads.rewarded;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public abstract class RewardedAd extends FullScreenAd {
    protected RewardedAd(String adUnitId) { super(adUnitId); }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        deliver(context, callback, new RewardedAd(adUnitId) {});
    }
}
