// Stand-in for UMP's ConsentRequestParameters.
package com.google.android.ump;

/**
 * Both Builder setters ignore their argument here, unlike UMP's builder, which keeps them in the
 * built parameters.
 */
public class ConsentRequestParameters {
    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean underAge) { return this; }
        public Builder setConsentDebugSettings(ConsentDebugSettings settings) { return this; }
        public ConsentRequestParameters build() { return new ConsentRequestParameters(); }
    }
}
