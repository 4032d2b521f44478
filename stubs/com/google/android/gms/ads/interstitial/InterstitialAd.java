// Stand-in for Google Mobile Ads' InterstitialAd: load fills with a test ad or fails as FullScreenAd says.
package com.google.android.gms.ads.interstitial;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public abstract class InterstitialAd extends FullScreenAd {
    protected InterstitialAd(String adUnitId) { super(adUnitId); }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        deliver(context, callback, new InterstitialAd(adUnitId) {});
    }
}
