// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public interface PhotoDetailViewModel {
    default <T> T getAdUnit(Object... args) { return null; }
    public interface Listener {
        void onFailed(LoadError error);
        void onViewReady(android.view.View view);
        void onShown();
        void onClick();
        void onFinished();
        void onReset();
    }
}
