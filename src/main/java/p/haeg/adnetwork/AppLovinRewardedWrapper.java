package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;

import java.lang.ref.WeakReference;

/**
 * Container for an AppLovin full-screen ad (interstitial or rewarded). Ad-unit data comes from
 * adInfo, and the ad's JSON and creative id from the request the factory put in the params.
 */
public class AppLovinRewardedWrapper extends AdInfoContainer {

    @Nullable
    public final AdFormatType adFormatType;
    public final AppLovinAdRequest request;

    public AppLovinRewardedWrapper(Object ad, AdInfo2 adInfo, @Nullable AdFormatType adFormatType, AppLovinAdRequest request) {
        super(ad, adInfo, null);
        this.adFormatType = adFormatType;
        this.request = request;
    }

    @Override
    public void destroy() {
        super.destroy();
        request.release();
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        request.extract(new WeakReference<>(ad));
    }

    @Override
    public @Nullable AdDataProvider2<Object> getDataProvider() {
        return request;
    }

    @Override
    public @NonNull String getAdDetails(@Nullable Object invoker) {
        return request.getDetails() != null ? request.getDetails() : "";
    }

    @Override
    public @NonNull AdSdk getAdSdk() {
        return AdSdk.APPLOVIN;
    }

    @Override
    public @Nullable String getNetworkPlacement() {
        return request.placementId;
    }
}
