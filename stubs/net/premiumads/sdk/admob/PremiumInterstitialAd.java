// Stand-in for the PremiumAds AdMob custom-event adapter PremiumInterstitialAd (a network-extras key; f/g are its show callbacks).
package net.premiumads.sdk.admob;

import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;

public class PremiumInterstitialAd {
    public Object f;
    public MediationInterstitialAdCallback g;
}
