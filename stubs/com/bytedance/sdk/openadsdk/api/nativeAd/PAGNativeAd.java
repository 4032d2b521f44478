// Stand-in for Pangle's PAGNativeAd: a loaded native ad and its data.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeAd {
    private final PAGNativeAdData nativeAdData;

    public PAGNativeAd(PAGNativeAdData nativeAdData) { this.nativeAdData = nativeAdData; }

    public PAGNativeAdData getNativeAdData() { return nativeAdData; }
}
