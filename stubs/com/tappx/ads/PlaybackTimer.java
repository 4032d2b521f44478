// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class PlaybackTimer {
    public static <T> T getElapsed(Object... args) { return null; }
    public static <T> T pause(Object... args) { return null; }
    public static <T> T resume(Object... args) { return null; }
    public static <T> T setElapsed(Object... args) { return null; }
    public static <T> T setListener(Object... args) { return null; }
    public static <T> T start(Object... args) { return null; }
    public PlaybackTimer(Object... args) {}
    public void onFinish() {}
    public void configure(Object config) {}
    public void stop() {}
    public interface Listener {
    }
}
