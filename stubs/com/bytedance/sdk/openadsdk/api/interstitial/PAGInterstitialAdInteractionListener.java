// Stand-in for Pangle's PAGInterstitialAdInteractionListener (called from app/dispatch/DispatchingCallback.kt; no app path reaches it).
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
