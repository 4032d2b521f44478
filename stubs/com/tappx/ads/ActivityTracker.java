// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class ActivityTracker {
    public static <T> T attach(Object... args) { return null; }
    public boolean canPost(Object... args) { return false; }
    public boolean hasPendingEvents() { return false; }
    public boolean post(Object... args) { return false; }
    public boolean schedule(Object... args) { return false; }
    public static <T> T setListener(Object... args) { return null; }
    public static <T> T track(Object... args) { return null; }
    public ActivityTracker(Object... args) {}
    public interface Listener {
    }
}
