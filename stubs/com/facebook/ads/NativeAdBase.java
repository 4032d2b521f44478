// Stand-in for the Meta Audience Network SDK's NativeAdBase (the called text and image getters; no ad content here).
package com.facebook.ads;

/**
 * Every getter returns null in this stub, whereas the Audience Network SDK returns the loaded ad's
 * text and images.
 */
public abstract class NativeAdBase {

    public static class Image {
        public String getUrl() { return null; }
    }

    public static class Rating {
    }

    public Image getAdIcon() { return null; }
    public String getAdvertiserName() { return null; }
    public String getAdBodyText() { return null; }
    public String getAdUntrimmedBodyText() { return null; }
    public String getAdCallToAction() { return null; }
    public String getAdHeadline() { return null; }
    public Rating getAdStarRating() { return null; }
    public Image getAdChoicesIcon() { return null; }
    public String getAdChoicesImageUrl() { return null; }
    public String getAdChoicesLinkUrl() { return null; }
    public String getAdChoicesText() { return null; }
    public Image getAdCoverImage() { return null; }
    public String getAdLinkDescription() { return null; }
    public String getAdSocialContext() { return null; }
    public String getAdTranslation() { return null; }
    public String getPromotedTranslation() { return null; }
    public String getSponsoredTranslation() { return null; }
}
