package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

/**
 * Container for an AppLovin banner. Ad-unit data comes from adInfo, and the ad's JSON, id and tag
 * from the banner data read when the ad loads.
 */
public class AppLovinBannerWrapper extends AdInfoContainer {

    public final AppLovinBannerData bannerData;

    public AppLovinBannerWrapper(Object adView, AdInfo2 adInfo, AppLovinBannerConfig config) {
        super(adView, adInfo, AdFormat.BANNER);
        this.bannerData = new AppLovinBannerData(config, adInfo.getMediationSdk());
    }

    @Override
    public void destroy() {
        super.destroy();
        bannerData.release();
    }

    @Override
    public void onAdLoaded(@Nullable Object adView) {
        bannerData.extract(new WeakReference<>(adView));
    }

    @Override
    public @Nullable AdDataProvider2<Object> getDataProvider() {
        return bannerData;
    }

    @Override
    public @NonNull String getAdDetails(@Nullable Object adView) {
        return bannerData.getDetails() != null ? bannerData.getDetails() : "";
    }

    @Override
    public @NonNull AdSdk getAdSdk() {
        return AdSdk.APPLOVIN;
    }

    /** The banner's tag, when the ad carried one. */
    @Override
    public @Nullable String getNetworkPlacement() {
        return bannerData.getTag();
    }
}
