// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class ViewTracker {
    public static <T> T register(Object... args) { return null; }
    public boolean track(Object... args) { return false; }
    public static <T> T update(Object... args) { return null; }
    public ViewTracker(Object... args) {}
}
