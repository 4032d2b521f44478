// Shared body of the full-screen ad stand-ins (interstitial, rewarded, app-open): a test ad that loads
// on the main looper and, when shown, reports shown/impression then dismissed, without showing anything, and
// resumes the activity it was shown over, as the real ad's closing screen does. When the default shared
// preferences hold "gma_stub_ad_screen" = true, show() opens the ad's screen (AdActivity) instead, which reports
// the ad shown when it comes up and dismissed when it closes.
// A load fills unless the default shared preferences hold "gma_stub_fill" = false; then it fails with no fill.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private final String adUnitId;
    /** The ad whose screen show() opened, until that AdActivity comes up. */
    static FullScreenAd opening;

    protected FullScreenAd(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }
    public ResponseInfo getResponseInfo() { return ResponseInfo.TEST; }
    public FullScreenContentCallback getFullScreenContentCallback() { return callback; }
    public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }

    public void show(Activity activity) {
        FullScreenContentCallback c = callback;
        if (c == null) return;
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("gma_stub_ad_screen", false)) {
            opening = this;
            activity.startActivity(new Intent(activity, AdActivity.class));
            return;
        }
        c.onAdShowedFullScreenContent();
        c.onAdImpression();
        new Handler(Looper.getMainLooper()).post(() -> {
            c.onAdDismissedFullScreenContent();
            // The ad's own screen closes, and the screen it covered is resumed again.
            if (!activity.isFinishing() && !activity.isDestroyed()) new Instrumentation().callActivityOnResume(activity);
        });
    }

    /** Its screen came up. */
    void onScreenShown() {
        FullScreenContentCallback c = callback;
        if (c == null) return;
        c.onAdShowedFullScreenContent();
        c.onAdImpression();
    }

    /** Its screen closed. */
    void onScreenClosed() {
        FullScreenContentCallback c = callback;
        if (c != null) c.onAdDismissedFullScreenContent();
    }

    protected static <T> void deliver(Context context, AdLoadCallback<T> callback, T ad) {
        boolean fills = fills(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fills) callback.onAdLoaded(ad);
            else callback.onAdFailedToLoad(noFill());
        });
    }

    static boolean fills(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("gma_stub_fill", true);
    }

    static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads", null, ResponseInfo.TEST);
    }
}
