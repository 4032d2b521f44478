// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class WaterfallItem {
    public static <T> T getActivityEvent(Object... args) { return null; }
    public Behavior getBehavior() { return Behavior.VIDEO; }
    public static <T> T getLink(Object... args) { return null; }
    public float getRewardFraction() { return 0f; }
    public static <T> T getTimerConfig(Object... args) { return null; }
    public static <T> T getUrl(Object... args) { return null; }
    public static <T> T isAudioEnabled(Object... args) { return null; }
    public boolean isClickable() { return false; }
    public boolean isVideo() { return false; }
    public WaterfallItem(Object... args) {}
    public enum Behavior { VIDEO, ENDCARD, DISPLAY, STORE_LINK }
}
