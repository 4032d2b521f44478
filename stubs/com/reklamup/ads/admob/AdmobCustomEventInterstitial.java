// Stand-in for the Reklamup AdMob custom-event adapter AdmobCustomEventInterstitial (a network-extras key; f/g are its show callbacks).
package com.reklamup.ads.admob;

import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;

public class AdmobCustomEventInterstitial {
    public Object f;
    public MediationInterstitialAdCallback g;
}
