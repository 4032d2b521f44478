// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class EndCardManager {
    public static <T> T bind(Object... args) { return null; }
    public static <T> T finish(Object... args) { return null; }
    public static <T> T hide(Object... args) { return null; }
    public static <T> T setListener(Object... args) { return null; }
    public static <T> T show(Object... args) { return null; }
    public EndCardManager(Object... args) {}
    public interface Listener {
        void onFinished();
    }
}
