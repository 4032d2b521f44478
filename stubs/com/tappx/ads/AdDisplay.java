// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class AdDisplay {
    public static <T> T destroy(Object... args) { return null; }
    public static <T> T pause(Object... args) { return null; }
    public static <T> T resume(Object... args) { return null; }
    public static <T> T setListener(Object... args) { return null; }
    public AdDisplay(Object... args) {}
    public <T> T load(Object... args) { return null; }
    public interface Listener {
        void onCreated();
        void onDestroyed();
    }
    public static class Options {
        public static <T> T viewOption(Object... args) { return null; }
        public Options(Object... args) {}
    }
}
