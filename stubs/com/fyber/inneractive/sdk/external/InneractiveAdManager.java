// Stand-in for Fyber (DT Exchange) InneractiveAdManager: consent and mute settings only.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {
    private static Boolean gdprConsent;
    private static String gdprConsentString;
    private static boolean muteVideo;

    public static void setGdprConsent(boolean consent) { gdprConsent = consent; }
    public static void setGdprConsentString(String consent) { gdprConsentString = consent; }
    public static void setMuteVideo(boolean mute) { muteVideo = mute; }
}
