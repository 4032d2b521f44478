// Shared body of the full-screen ad stand-ins (interstitial, rewarded, app-open): a test ad that loads
// on the main looper and, when shown, reports shown/impression then dismissed, without showing anything.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private final String adUnitId;

    protected FullScreenAd(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }
    public ResponseInfo getResponseInfo() { return ResponseInfo.TEST; }
    public FullScreenContentCallback getFullScreenContentCallback() { return callback; }
    public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }

    public void show(Activity activity) {
        FullScreenContentCallback c = callback;
        if (c == null) return;
        c.onAdShowedFullScreenContent();
        c.onAdImpression();
        new Handler(Looper.getMainLooper()).post(c::onAdDismissedFullScreenContent);
    }

    protected static <T> void deliver(AdLoadCallback<T> callback, T ad) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(ad));
    }
}
