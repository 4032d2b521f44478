// Stand-in for Pangle's PAGBannerAd: a loaded banner and its view.
package com.bytedance.sdk.openadsdk.api.banner;

import android.view.View;

public class PAGBannerAd {
    private final View bannerView;

    public PAGBannerAd(View bannerView) { this.bannerView = bannerView; }

    public View getBannerView() { return bannerView; }
}
