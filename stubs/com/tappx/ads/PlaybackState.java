// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class PlaybackState {
    public static <T> T advance(Object... args) { return null; }
    public static <T> T getCurrentCompanions(Object... args) { return null; }
    public static <T> T getCurrentItem(Object... args) { return null; }
    public static <T> T getIndex(Object... args) { return null; }
    public static <T> T getNextCompanions(Object... args) { return null; }
    public static <T> T getNextItem(Object... args) { return null; }
    public static <T> T getStoreLinkCompanions(Object... args) { return null; }
    public static <T> T init(Object... args) { return null; }
    public boolean isFinished() { return false; }
    public boolean isStandalone() { return false; }
    public PlaybackState(Object... args) {}
    public static class Companions {
        public CompanionAd landscape;
        public CompanionAd portrait;
        public VastVideoConfig vastConfig;
        public Companions(Object... args) {}
    }
}
