// Stand-in for Pangle's PAGAppOpenAdInteractionListener (called from app/dispatch/DispatchingCallback.kt; no app path reaches it).
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
