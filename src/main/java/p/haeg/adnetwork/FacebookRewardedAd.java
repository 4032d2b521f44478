/*
 * Exposes a Facebook rewarded ad to the base container. Unit id, placement and size come from the
 * AdInfo2 source. Ad type, details and network placement come from a FacebookAdController built
 * with the mediation SDK. onAdLoaded hands the loaded ad to the controller and onResume starts its
 * load. destroy runs the base teardown before the controller and the source are released.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class FacebookRewardedAd extends BaseAdContainer {

    public final AdInfo2 adSource;
    public final FacebookAdController controller;

    public FacebookRewardedAd(Object adView, AdInfo2 adSource) {
        // Only a weak reference to the view is kept.
        setViewRef(new WeakReference<Object>(adView));
        this.adSource = adSource;
        this.controller = new FacebookAdController(adSource.getSdk());
    }

    @Override
    @NonNull
    public AdSdk getAdSdk() {
        return AdSdk.FACEBOOK;
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        controller.setViewRef(new WeakReference<Object>(ad));
    }

    @NonNull
    public AdFormatConfig getAdConfig() {
        // Looks up the REWARDED config for the mediating SDK, not for Facebook itself.
        return AdConfigManager.getInstance().getAdapter(adSource.getSdk(), AdFormat.REWARDED);
    }

    @Override
    @NonNull
    public AdSdk getMediationSdk() {
        return adSource.getSdk();
    }

    @Override
    public AdType getAdType() {
        return controller.getAdType();
    }

    @Override
    @Nullable
    public String getAdUnitName() {
        return adSource.getPlacementId();
    }

    @Override
    @Nullable
    public String getNetworkPlacement() {
        return controller.getNetworkPlacement();
    }

    @Override
    @Nullable
    public String getPlacementId() {
        // Always null; the network placement comes from the controller instead.
        return null;
    }

    @Override
    public void destroy() {
        super.destroy();
        controller.onDestroy();
        adSource.clear();
    }

    @NonNull
    @Override
    public String getAdDetails(@Nullable Object adResponse) {
        return controller.getDetails();
    }

    @Override
    @NonNull
    public String getAdUnitId() {
        return adSource.getAdUnitId();
    }

    @Nullable
    @Override
    public AdDataProvider2 getDataProvider() {
        return controller;
    }

    @Nullable
    public AdFormatType getAdFormatType() {
        // Fixed as REWARDED_AD_JSON, whatever ad was loaded.
        return AdFormatType.REWARDED_AD_JSON;
    }

    @Override
    @Nullable
    public String getAdditionalInfo() {
        return null;
    }

    @Override
    public void start() {
    }

    @Nullable
    @Override
    public String getErrorMessage() {
        return null;
    }

    @NonNull
    @Override
    public SizeConfig getSizeConfig() {
        // When the source has no size config, a default REWARDED SizeConfig is built on each call.
        return adSource.getSizeConfig() != null ? adSource.getSizeConfig() : new SizeConfig(AdFormat.REWARDED);
    }

    @Override
    public void onResume() {
        // Calls startLoad on every resume, not only the first.
        controller.startLoad();
    }
}
