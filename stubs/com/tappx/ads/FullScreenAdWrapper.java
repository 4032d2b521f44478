// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class FullScreenAdWrapper {
    public static Listener getListener(Object... args) { return null; }
    public FullScreenAdWrapper(Object... args) {}
    public interface Listener {
        void onClicked(FullScreenAdWrapper ad);
        void onDismissed(FullScreenAdWrapper ad);
        void onFailedToShow(FullScreenAdWrapper ad);
        void onImpression(FullScreenAdWrapper ad);
    }
}
