// Stand-in for Unity Ads' BannerView: a plain view with its placement and the publisher's listener (no network).
package com.unity3d.services.banners;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    private final String placementId;
    private IListener listener;

    public BannerView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    public String getPlacementId() { return placementId; }

    public IListener getListener() { return listener; }

    public void setListener(IListener listener) { this.listener = listener; }

    public interface IListener {
        void onBannerLoaded(BannerView view);

        void onBannerFailedToLoad(BannerView view, BannerErrorInfo errorInfo);

        void onBannerClick(BannerView view);

        void onBannerLeftApplication(BannerView view);
    }
}
