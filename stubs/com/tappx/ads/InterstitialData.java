// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class InterstitialData {
    public static <T> T getAnimation(Object... args) { return null; }
    public static <T> T getCloseSettings(Object... args) { return null; }
    public static <T> T getHeight(Object... args) { return null; }
    public static <T> T getOrientation(Object... args) { return null; }
    public static <T> T getViewOption(Object... args) { return null; }
    public static <T> T getWidth(Object... args) { return null; }
    public static <T> T usesOverlayColor(Object... args) { return null; }
    public InterstitialData(Object... args) {}
}
