// What the controller knows of a loaded Fyber banner: the publisher's banner view (held weakly), its unit, network and ad spot.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.adformat.AdFormat;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;

public class FyberBannerWrapper extends AdInfoContainer {
    @Nullable
    private final AdMobBannerConfig config;

    public FyberBannerWrapper(@Nullable Object ad, @NonNull AdInfo2 adInfo, @Nullable AdMobBannerConfig config) {
        super(ad, adInfo, AdFormat.BANNER);
        this.config = config;
    }

    /** The Fyber ad spot the publisher's banner view shows, if the view is one. */
    @Nullable
    public InneractiveAdSpot getSpot() {
        Object view = getViewObject();
        return view instanceof com.appharbr.sdk.engine.mediators.fyber.banner.FyberBannerWrapper
                ? ((com.appharbr.sdk.engine.mediators.fyber.banner.FyberBannerWrapper) view).getSpot() : null;
    }

    @Nullable
    public AdMobBannerConfig getConfig() { return config; }
}
