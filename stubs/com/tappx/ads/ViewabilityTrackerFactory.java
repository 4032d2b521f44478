// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class ViewabilityTrackerFactory {
    public static <T> T create(Object... args) { return null; }
    public ViewabilityTrackerFactory(Object... args) {}
}
