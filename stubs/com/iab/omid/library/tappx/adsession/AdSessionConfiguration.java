// Stand-in for an OMID (Tappx) class (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.iab.omid.library.tappx.adsession;

public class AdSessionConfiguration {
    public static <T> T createAdSessionConfiguration(Object... args) { return null; }
    public AdSessionConfiguration(Object... args) {}
}
