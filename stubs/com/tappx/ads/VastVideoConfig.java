// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

/**
 * Each track, get and handle method is a static that ignores its arguments and returns null, and
 * the constructor keeps nothing, so a serialized instance carries no ad data.
 */
public class VastVideoConfig implements java.io.Serializable {
    public static <T> T trackAudioOff(Object... args) { return null; }
    public static <T> T trackAudioOn(Object... args) { return null; }
    public static <T> T trackClose(Object... args) { return null; }
    public static <T> T trackPause(Object... args) { return null; }
    public static <T> T trackResume(Object... args) { return null; }
    public static <T> T trackSkip(Object... args) { return null; }
    public static <T> T trackStop(Object... args) { return null; }
    public static <T> T getAdId(Object... args) { return null; }
    public static <T> T getCallToAction(Object... args) { return null; }
    public static <T> T getCompanion(Object... args) { return null; }
    public static <T> T getCompanionMap(Object... args) { return null; }
    public static <T> T getDisplaySettings(Object... args) { return null; }
    public static <T> T getMaxCloseDelay(Object... args) { return null; }
    public static <T> T getOverlayCompanion(Object... args) { return null; }
    public static <T> T getSkipOffset(Object... args) { return null; }
    public static <T> T getVideoPath(Object... args) { return null; }
    public static <T> T getViewabilityResources(Object... args) { return null; }
    public static <T> T handleClick(Object... args) { return null; }
    public static <T> T hasClickThrough(Object... args) { return null; }
    public static <T> T shouldFinishOnClick(Object... args) { return null; }
    public VastVideoConfig(Object... args) {}
}
