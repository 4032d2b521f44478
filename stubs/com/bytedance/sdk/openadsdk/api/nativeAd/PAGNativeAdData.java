// Stand-in for Pangle's PAGNativeAdData: whether a native ad shows an image or a video.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeAdData {
    private final PAGNativeMediaType mediaType;

    public PAGNativeAdData(PAGNativeMediaType mediaType) { this.mediaType = mediaType; }

    public PAGNativeMediaType getMediaType() { return mediaType; }

    public enum PAGNativeMediaType { PAGNativeMediaTypeImage, PAGNativeMediaTypeVideo }
}
