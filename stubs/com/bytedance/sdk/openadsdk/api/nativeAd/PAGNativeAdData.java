// Stand-in for Pangle's PAGNativeAdData: whether a native ad shows an image or a video, its icon and description.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeAdData {
    private final PAGNativeMediaType mediaType;
    private PAGImageItem icon;
    private String description;

    public PAGNativeAdData(PAGNativeMediaType mediaType) { this.mediaType = mediaType; }

    public PAGNativeMediaType getMediaType() { return mediaType; }

    public PAGImageItem getIcon() { return icon; }

    public String getDescription() { return description; }

    public enum PAGNativeMediaType { PAGNativeMediaTypeImage, PAGNativeMediaTypeVideo }
}
