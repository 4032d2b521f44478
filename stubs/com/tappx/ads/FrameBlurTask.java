// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class FrameBlurTask {
    public static <T> T cancel(Object... args) { return null; }
    public static <T> T getStatus(Object... args) { return null; }
    public FrameBlurTask(Object... args) {}
}
