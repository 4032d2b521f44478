// Stand-in for an IronSource SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.ironsource.mediationsdk.ads.nativead;

public class LevelPlayNativeAd {
    public static <T> T b(Object... args) { return null; }
    public static <T> T d(Object... args) { return null; }
    public LevelPlayNativeAd(Object... args) {}
}
