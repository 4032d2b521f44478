// Stand-in for Vungle (Liftoff) privacy settings.
package com.vungle.ads;

/**
 * Only stores the values; the real SDK applies them to ad requests.
 */
public class VunglePrivacySettings {
    private static Boolean gdprStatus;
    private static String consentMessageVersion;

    public static void setGDPRStatus(boolean optIn, String messageVersion) { gdprStatus = optIn; consentMessageVersion = messageVersion; }
}
