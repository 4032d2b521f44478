// Stand-in for IronSource (LevelPlay): the consent call and the ad units.
package com.ironsource.mediationsdk;

public class IronSource {
    private static boolean consent;

    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER, NATIVE_AD }

    public static void setConsent(boolean value) { consent = value; }

    public static void onResume(android.app.Activity activity) { }

    public static void onPause(android.app.Activity activity) { }
}
