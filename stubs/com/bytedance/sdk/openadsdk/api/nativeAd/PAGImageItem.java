// Stand-in for Pangle's PAGImageItem: one image of a native ad, by its URL.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGImageItem {
    private final String imageUrl;

    public PAGImageItem(String imageUrl) { this.imageUrl = imageUrl; }

    public String getImageUrl() { return imageUrl; }
}
