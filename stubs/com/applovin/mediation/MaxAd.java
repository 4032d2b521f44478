// Stand-in for AppLovin MAX's MaxAd (called from merged code; no app path reaches it).
package com.applovin.mediation;

public interface MaxAd {
}
