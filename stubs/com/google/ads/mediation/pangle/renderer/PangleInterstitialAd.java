// Stand-in for the Pangle mediation adapter's PangleInterstitialAd (called from app/dispatch/DispatchingCallback.kt; no app path reaches it).
package com.google.ads.mediation.pangle.renderer;

import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;

public class PangleInterstitialAd {
    public MediationInterstitialAdCallback interstitialAdCallback;
}
