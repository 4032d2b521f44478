// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class AdRequestController {
    public static <T> T cancelLoadTimeout(Object... args) { return null; }
    public static <T> T clearActive(Object... args) { return null; }
    public static <T> T getActiveListener(Object... args) { return null; }
    public static Listener getListener(Object... args) { return null; }
    public static <T> T getLoadingListener(Object... args) { return null; }
    public static <T> T onLoadFailed(Object... args) { return null; }
    public static <T> T setActiveListener(Object... args) { return null; }
    public static <T> T setActiveRequest(Object... args) { return null; }
    public static <T> T setLoadingListener(Object... args) { return null; }
    public static <T> T setLoadingRequest(Object... args) { return null; }
    public AdRequestController(Object... args) {}
    public interface Listener {
        void onLoaded(Object adUnit, android.view.View view);
        void onShown(Object adUnit);
        void onClicked(Object adUnit);
        void onFinished(Object adUnit);
    }
}
