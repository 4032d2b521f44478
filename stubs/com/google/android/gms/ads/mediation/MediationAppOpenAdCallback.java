// Stand-in for Google Mobile Ads' MediationAppOpenAdCallback (called from app/dispatch/DispatchingCallback.kt; no app path reaches it).
package com.google.android.gms.ads.mediation;

public interface MediationAppOpenAdCallback {
    void onAdClosed();
    void onAdOpened();
    void reportAdImpression();
    void reportAdClicked();
}
