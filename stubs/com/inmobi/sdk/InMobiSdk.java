// Stand-in for InMobi's InMobiSdk: GDPR consent object only.
package com.inmobi.sdk;

import org.json.JSONObject;

/**
 * Here updateGDPRConsent only stores the object; InMobi's SDK applies the consent to its ad
 * requests.
 */
public class InMobiSdk {
    public static <T> T c(Object... args) { return null; }
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";
    public static final String IM_GDPR_CONSENT_GDPR_APPLIES = "gdpr";
    public static final String IM_GDPR_CONSENT_IAB = "gdpr_consent";
    private static JSONObject consent;

    public static void updateGDPRConsent(JSONObject consentObject) { consent = consentObject; }
}
