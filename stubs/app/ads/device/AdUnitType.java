// Stand-in for Criteo's AdUnitType (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package app.ads.device;

public enum AdUnitType { CRITEO_BANNER, CRITEO_INTERSTITIAL, CRITEO_CUSTOM_NATIVE, CRITEO_REWARDED }
