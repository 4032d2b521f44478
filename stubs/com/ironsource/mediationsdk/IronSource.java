// Stand-in for IronSource (LevelPlay) consent call.
package com.ironsource.mediationsdk;

public class IronSource {
    private static boolean consent;

    public static void setConsent(boolean value) { consent = value; }

    public static void onResume(android.app.Activity activity) { }

    public static void onPause(android.app.Activity activity) { }
}
