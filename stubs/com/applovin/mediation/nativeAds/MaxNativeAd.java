// Stand-in for AppLovin's native ad: its texts (the engine's AppLovin native serializer reads them).
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
    public String getTitle() { return null; }

    public String getAdvertiser() { return null; }

    public String getBody() { return null; }

    public String getCallToAction() { return null; }
}
