// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class ViewabilityTracker {
    public static <T> T start(Object... args) { return null; }
    public static <T> T stop(Object... args) { return null; }
    public static <T> T trackEvent(Object... args) { return null; }
    public ViewabilityTracker(Object... args) {}
    public <T> T addView(Object... args) { return null; }
}
