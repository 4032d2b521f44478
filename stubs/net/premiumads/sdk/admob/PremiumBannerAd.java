// Stand-in for the PremiumBannerAd AdMob custom-event adapter (used as a network-extras key).
package net.premiumads.sdk.admob;

public class PremiumBannerAd {
}
