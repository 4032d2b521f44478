// Stand-in for AppHarbr SDK's com.appharbr.sdk.configuration.AHSdkConfiguration: the settings given to AppHarbr.initialize.
package com.appharbr.sdk.configuration;

public class AHSdkConfiguration {
    public final String apiKey;
    public final boolean muteAd;
    public final long interstitialAdTimeLimitSeconds;

    AHSdkConfiguration(Builder b) {
        apiKey = b.apiKey;
        muteAd = b.muteAd;
        interstitialAdTimeLimitSeconds = b.interstitialAdTimeLimitSeconds;
    }

    public static class Builder {
        private final String apiKey;
        private boolean muteAd;
        private long interstitialAdTimeLimitSeconds;

        public Builder(String apiKey) { this.apiKey = apiKey; }

        public Builder withMuteAd(boolean muteAd) {
            this.muteAd = muteAd;
            return this;
        }

        public Builder withInterstitialAdTimeLimit(long seconds) {
            this.interstitialAdTimeLimitSeconds = seconds;
            return this;
        }

        public AHSdkConfiguration build() { return new AHSdkConfiguration(this); }
    }
}
