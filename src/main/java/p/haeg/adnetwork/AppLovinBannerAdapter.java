/*
 * Connects an AppLovin banner to the ad-controller pipeline. The constructor builds the load
 * parameters, fetches the banner config and then attaches the ad view; attachAd wraps the ad
 * object together with that config. When an ad loads, its WebView is located by reflection, using
 * a depth read from the config, and handed to the ad blocker. loadSdk runs again on every resume,
 * so the sdk field follows the manager's current instance.
 */
package p.haeg.adnetwork;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.Collections;

public class AppLovinBannerAdapter extends BaseAdController {

    public AppLovinBannerConfig sdk;

    public AppLovinBannerAdapter(@NonNull AdNetworkParams adParams) {
        // The third argument is true only when the params carry a listener.
        super(adParams, createAdRequest(adParams), adParams.getAhListener() != null);
        // attachAd passes sdk to the wrapper and onAdLoaded reads it, so the config is loaded
        // before the ad is attached.
        loadSdk();
        attachAdWithCallbacks(adParams.getAdView(), adParams.getMediatorExtraData(), null, new EmptyMediatorParams());
    }


    public final void loadSdk() {
        this.sdk = (AppLovinBannerConfig) AdConfigManager.getInstance().getAdapterInstance(AdSdk.APPLOVIN, AdFormat.BANNER);
    }

    @Override
    public void onResume() {
        loadSdk();
    }

    /**
     * Resolves the banner WebView of the loaded ad and hands it to the ad blocker callback.
     *
     * @param adInterface The loaded ad object.
     */
    @Override
    public void onAdLoaded(Object adInterface) {
        super.onAdLoaded(adInterface);
        ReflectionId id = ReflectionId.APPLOVIN_BANNER_WEBVIEW;
        // The depth is looked up for the SDK the wrapper reports, so adWrapper must already be set
        // when a load arrives.
        Integer actualMd = sdk.getWebViewDetails().getActualMd(adWrapper.getAdSdk(), AdFormat.BANNER);

        // Each WebView found is handed to adBlocker.attachWebView.
        ReflectionBinder.bindAdObject(
                id,
                WebView.class,
                adInterface,
                actualMd,
                adBlocker::attachWebView);
    }

    @Override
    public void attachAd(Object obj, AdInfo2 params) {
        adWrapper = new AppLovinBannerWrapper(obj, params, sdk);
    }



    /**
     * Banner requests carry no activity class names and no player handler, unlike the rewarded
     * adapter.
     */
    public static AdLoadParams createAdRequest(AdNetworkParams adParams) {
        return new AdLoadParams(
                new FeaturesParams(
                        adParams.getEventBus(),
                        adParams.getScope(),
                        AdSdk.APPLOVIN,
                        Collections.emptyList(),
                        AdFormat.BANNER,
                        adParams.getMediatorExtraData().getMediationSdk(),
                        adParams.getMediatorExtraData().getAdUnitId(),
                        null)
        );
    }

}
