// Stand-in for the Vungle (Liftoff Monetize) SDK's NativeAd: the texts and rating of a native ad.
package com.vungle.ads;

public class NativeAd {
    public String getAdBodyText() { return ""; }

    public String getAdTitle() { return ""; }

    public String getAdCallToActionText() { return ""; }

    public Double getAdStarRating() { return null; }

    public String getAdSponsoredText() { return ""; }
}
