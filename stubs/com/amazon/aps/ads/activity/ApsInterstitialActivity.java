// Stand-in for Amazon APS's interstitial activity (called from app/ads/touch/AdTouchListener.kt (SDK code merged into the app); no app path reaches it).
package com.amazon.aps.ads.activity;

public class ApsInterstitialActivity extends android.app.Activity {
    public void b() {}
}
