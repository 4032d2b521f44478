// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class AdDisplayCache {
    public static <T> T getInstance(Object... args) { return null; }
    public static <T> T take(Object... args) { return null; }
    public AdDisplayCache(Object... args) {}
    public static class Entry {
        public static <T> T getDisplay(Object... args) { return null; }
        public Entry(Object... args) {}
    }
}
