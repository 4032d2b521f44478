// Stand-in for AppLovin MAX's MaxAd (a loaded ad): its creative and the network's placement.
package com.applovin.mediation;

public interface MaxAd {
    String getCreativeId();

    String getNetworkPlacement();
}
