// Stand-in for the Yandex Mobile Ads SDK's BannerAdView: a plain view holding the publisher's event listener.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) { this.listener = listener; }

    public BannerAdEventListener getBannerAdEventListener() { return listener; }
}
