// Stand-in for Google Mobile Ads' MediationNativeAdCallback (called from app/dispatch/DispatchingCallback.kt; no app path reaches it).
package com.google.android.gms.ads.mediation;

public interface MediationNativeAdCallback {
    void reportAdImpression();
    void reportAdClicked();
}
