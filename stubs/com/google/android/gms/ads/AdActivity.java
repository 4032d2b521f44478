// Stand-in for Google Mobile Ads' AdActivity: the screen of the full-screen ad that FullScreenAd.show() opened
// (declared in the app's manifest, as the real SDK's manifest declares it). It reports the ad shown when it comes
// up and dismissed when it closes.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdActivity extends android.app.Activity {
    private FullScreenAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = FullScreenAd.opening;
        FullScreenAd.opening = null;
        if (ad == null) {
            finish();
            return;
        }
        ad.onScreenShown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) ad.onScreenClosed();
    }
}
