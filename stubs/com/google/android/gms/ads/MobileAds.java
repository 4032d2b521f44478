// Stand-in for Google Mobile Ads' MobileAds (play-services-ads is not served): keeps the request configuration.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Here initialize only sets a flag, setAppVolume has no effect, and getVersion reports a fixed
 * 23.6.0.
 */
public class MobileAds {
    private static RequestConfiguration configuration = new RequestConfiguration(java.util.Collections.<String>emptyList());
    private static float appVolume = 1f;
    private static boolean initialized;

    public static void initialize(Context context) { initialized = true; }

    public static boolean isInitialized() { return initialized; }

    public static RequestConfiguration getRequestConfiguration() { return configuration; }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) { configuration = requestConfiguration; }

    public static void setAppVolume(float volume) { appVolume = volume; }

    public static VersionInfo getVersion() { return new VersionInfo(23, 6, 0); }
}
