/*
 * Passes Google Mobile Ads full-screen callbacks on to the listener of a FullScreenAdWrapper,
 * giving the wrapper itself as the source. Each override calls the superclass first, then reads
 * the wrapper's current listener and forwards the event only if a listener is set. Click, dismiss,
 * failure-to-show and impression events are passed on; the showed event goes only to the
 * superclass.
 */
package com.tappx.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Adapter that maps FullScreenContentCallback events to the ad's listener.
 */
public final class FullScreenCallbackAdapter extends FullScreenContentCallback {
    public FullScreenCallbackAdapter(FullScreenAdWrapper ad) {
        owner = ad;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();

        if (FullScreenAdWrapper.getListener(owner) != null) {
            FullScreenAdWrapper.getListener(owner).onClicked(owner);
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();

        if (FullScreenAdWrapper.getListener(owner) != null) {
            FullScreenAdWrapper.getListener(owner).onDismissed(owner);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        // The AdError is not passed along; the listener learns only that showing failed.
        super.onAdFailedToShowFullScreenContent(error);

        if (FullScreenAdWrapper.getListener(owner) != null) {
            FullScreenAdWrapper.getListener(owner).onFailedToShow(owner);
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();

        if (FullScreenAdWrapper.getListener(owner) != null) {
            FullScreenAdWrapper.getListener(owner).onImpression(owner);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }

    public final FullScreenAdWrapper owner;
}
