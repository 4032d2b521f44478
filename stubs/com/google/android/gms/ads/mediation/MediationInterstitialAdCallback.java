// Stand-in for Google Mobile Ads' MediationInterstitialAdCallback (custom-event adapters).
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdCallback {
    void onAdClosed();
    void onAdOpened();
    void reportAdImpression();
    void reportAdClicked();
    void onAdFailedToShow(com.google.android.gms.ads.AdError adError);
}
