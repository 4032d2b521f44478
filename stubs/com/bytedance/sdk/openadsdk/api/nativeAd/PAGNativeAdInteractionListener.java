// Stand-in for Pangle's PAGNativeAdInteractionListener (called from app/dispatch/DispatchingCallback.kt; no app path reaches it).
package com.bytedance.sdk.openadsdk.api.nativeAd;

public interface PAGNativeAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
