// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public interface AdLoader {
    public interface Listener {
        void onAdShown();
        void onAdLoaded();
        void onAdClosed();
        void onAdClicked(android.view.View view);
        void onAdFailed();
    }
}
