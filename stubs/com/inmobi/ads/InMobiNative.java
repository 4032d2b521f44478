// Stand-in for the InMobi SDK's InMobiNative (a native ad of one placement): its texts and links, none until loaded.
package com.inmobi.ads;

public class InMobiNative {
    private String adTitle;
    private String adDescription;
    private String adCtaText;
    private String adIconUrl;
    private String adLandingPageUrl;

    public String getAdTitle() { return adTitle; }

    public String getAdDescription() { return adDescription; }

    public String getAdCtaText() { return adCtaText; }

    public String getAdIconUrl() { return adIconUrl; }

    public String getAdLandingPageUrl() { return adLandingPageUrl; }
}
