// Stand-in for the Meta Audience Network SDK's NativeAd (its creative type).
package com.facebook.ads;

public class NativeAd extends NativeAdBase {

    public enum AdCreativeType { IMAGE, VIDEO, CAROUSEL, UNKNOWN }

    public AdCreativeType getAdCreativeType() { return AdCreativeType.UNKNOWN; }
}
