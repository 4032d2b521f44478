// Stand-in for an SDK internal helper (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class TrackingHelper {
    public static <T> T fire(Object... args) { return null; }
    public TrackingHelper(Object... args) {}
}
