// Stand-in for Google's AppLovin mediation adapter class, which the engine finds by type among an ad's fields.
package com.google.ads.mediation.applovin;

public class AppLovinMediationAdapter {
}
