// Stand-in for Pangle's PAGNativeAd: a loaded native ad, its data and the extra info the network sends with it.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import java.util.Map;

public class PAGNativeAd {
    private final PAGNativeAdData nativeAdData;
    private Map<String, Object> mediaExtraInfo;

    public PAGNativeAd(PAGNativeAdData nativeAdData) { this.nativeAdData = nativeAdData; }

    public PAGNativeAdData getNativeAdData() { return nativeAdData; }

    public Map<String, Object> getMediaExtraInfo() { return mediaExtraInfo; }
}
