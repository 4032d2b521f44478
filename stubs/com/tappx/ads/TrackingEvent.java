// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class TrackingEvent {
    public static Object AD_CLICK;
    public static Object SKIPPED;
    public TrackingEvent(Object... args) {}
}
