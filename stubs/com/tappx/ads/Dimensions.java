// Stand-in for an SDK internal helper (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class Dimensions {
    public static <T> T dipsToPixels(Object... args) { return null; }
    public static <T> T scaleToPixels(Object... args) { return null; }
    public Dimensions(Object... args) {}
}
