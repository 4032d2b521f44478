// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class ActivityTrackerCallback implements ActivityTracker.Listener {
    public ActivityTrackerCallback(Object... args) {}
}
