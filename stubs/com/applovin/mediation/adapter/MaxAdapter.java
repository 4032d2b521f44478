// Stand-in for AppLovin MAX's MaxAdapter: the network adapter a mediated MAX ad was loaded through (type only).
package com.applovin.mediation.adapter;

public interface MaxAdapter {
}
