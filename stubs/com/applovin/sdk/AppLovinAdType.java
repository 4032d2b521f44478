// Stand-in for AppLovin's AppLovinAdType (the kind of an AppLovin ad; called from p/haeg AppLovinAdRequest).
package com.applovin.sdk;

public class AppLovinAdType {
    public static final AppLovinAdType REGULAR = new AppLovinAdType();
    public static final AppLovinAdType INCENTIVIZED = new AppLovinAdType();
    public static final AppLovinAdType AUTO_INCENTIVIZED = new AppLovinAdType();

    private AppLovinAdType() {
    }
}
