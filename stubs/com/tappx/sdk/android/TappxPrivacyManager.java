// Stand-in for Tappx's privacy manager.
package com.tappx.sdk.android;

/**
 * Stores consent in fields only, and nothing reads them; the real SDK applies consent to ad
 * requests.
 */
public class TappxPrivacyManager {
    private Boolean personalInfoConsent;
    private String gdprConsent;
    private boolean autoDisclaimer = true;

    public void grantPersonalInfoConsent() { personalInfoConsent = true; }
    public void denyPersonalInfoConsent() { personalInfoConsent = false; }
    public void setGDPRConsent(String consent) { gdprConsent = consent; }
    public void setAutoPrivacyDisclaimerEnabled(boolean enabled) { autoDisclaimer = enabled; }
}
