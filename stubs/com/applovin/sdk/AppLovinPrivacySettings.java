// Stand-in for AppLovin's AppLovinPrivacySettings (consent flag only).
package com.applovin.sdk;

import android.content.Context;

/**
 * Keeps consent only in a static field and ignores the Context, so the flag starts false in each
 * new process.
 */
public class AppLovinPrivacySettings {
    private static boolean hasUserConsent;

    public static void setHasUserConsent(boolean consent, Context context) { hasUserConsent = consent; }

    public static boolean hasUserConsent(Context context) { return hasUserConsent; }
}
