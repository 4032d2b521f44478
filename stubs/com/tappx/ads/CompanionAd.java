// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class CompanionAd {
    public static <T> T getClickTrackers(Object... args) { return null; }
    public int getHeight() { return 0; }
    public static <T> T getHtml(Object... args) { return null; }
    public int getWidth() { return 0; }
    public boolean isClickable() { return false; }
    public boolean open(android.content.Context context) { return false; }
    public CompanionAd(Object... args) {}
    public <T> T trackImpression(Object... args) { return null; }
}
