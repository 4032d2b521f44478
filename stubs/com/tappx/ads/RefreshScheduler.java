// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class RefreshScheduler {
    public static Listener getListener(Object... args) { return null; }
    public static <T> T setNextRefresh(Object... args) { return null; }
    public RefreshScheduler(Object... args) {}
    public interface Listener {
        void onRefresh();
    }
}
