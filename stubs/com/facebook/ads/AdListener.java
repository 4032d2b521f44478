// Stand-in for the Meta Audience Network SDK's AdListener: a banner's or any ad's load, error, click and impression.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
