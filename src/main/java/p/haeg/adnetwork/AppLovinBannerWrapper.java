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
public class AppLovinBannerWrapper extends BaseAdContainer {

    public final AdInfo2 adInfo;
    public final AppLovinBannerData bannerData;

    public AppLovinBannerWrapper(Object adView, AdInfo2 adInfo, AppLovinBannerConfig config) {
        setViewRef(new WeakReference<>(adView));
        this.adInfo = adInfo;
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
    public void start() {
    }

    @Override
    public @Nullable String getAdditionalInfo() { return adInfo.getAdLabel(); }

    @Override
    public @NonNull AdSdk getAdSdk() {
        return AdSdk.APPLOVIN;
    }

    @Override
    public @NonNull AdSdk getMediationSdk() {
        return adInfo.getMediationSdk();
    }

    @Override
    public @NonNull String getAdUnitId() {
        return adInfo.getAdUnitId();
    }

    @Override
    public @Nullable String getAdUnitName() {
        return adInfo.getAdUnitName();
    }

    /** The banner's tag, when the ad carried one. */
    @Override
    public @Nullable String getNetworkPlacement() {
        return bannerData.getTag();
    }

    @Override
    public @Nullable String getErrorMessage() {
        return null;
    }

    @Override
    public @NonNull SizeConfig getSizeConfig() {
        return adInfo.getSizeConfig() != null ? adInfo.getSizeConfig() : new SizeConfig(AdFormat.BANNER);
    }
}
