// Stand-in for the Meta Audience Network SDK's InterstitialAdListener: an interstitial's display and dismissal.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
