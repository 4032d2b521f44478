// Stand-in for the myTarget SDK's InterstitialAd: holds the publisher's listener (no network, no showing).
package com.my.target.ads;

import com.my.target.common.BaseAd;
import com.my.target.common.models.IAdLoadingError;

/**
 * Lacks myTarget's load and show, so nothing here ever calls the listener.
 */
public class InterstitialAd extends BaseAd {
    private InterstitialAdListener listener;

    public InterstitialAdListener getListener() { return listener; }

    public void setListener(InterstitialAdListener listener) { this.listener = listener; }

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(IAdLoadingError error, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);
    }
}
