/*
 * Controls Mintegral banner ads. The constructor builds banner load parameters with no activity
 * names and no player handler, loads the Mintegral banner config and attaches the ad with
 * callbacks. attachAd wraps the ad in a MintegralBannerAdapter2 built with the current config. On
 * load, the banner's WebView is found by reflection and handed to the ad blocker's attachWebView.
 * The config is reloaded on each resume, and later wrappers receive the new instance.
 */
package p.haeg.adnetwork;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.Collections;

public class MintegralBannerAdapter extends BaseAdController {

    public MintegralBannerConfig config;

    public static AdLoadParams buildRequest(AdNetworkParams request) {
        return new AdLoadParams(
                new FeaturesParams(request.getEventBus(), request.getScope(), AdSdk.MINTEGRAL, Collections.emptyList(), AdFormat.BANNER, request.getMediatorExtraData().getMediationSdk(), request.getMediatorExtraData().getAdUnitId(), null));
    }

    @Override
    public void attachAd(Object ad, AdInfo2 adInfo) {
        adWrapper = new MintegralBannerAdapter2(ad, adInfo, config);
    }

    public MintegralBannerAdapter(@NonNull AdNetworkParams request) {
        // The event-listener flag is always false here, whatever the request holds.
        super(request, buildRequest(request), false);
        loadConfig();
        attachAdWithCallbacks(request.getAdView(), request.getMediatorExtraData(), null, new DataEnricherAdapter());
    }

    @Override
    public void onResume() {
        loadConfig();
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        // look up the banner's WebView and hand it to the blocker
        Integer actualMd = config.getWebViewConfig().getActualMd(adWrapper.getMediationSdk(), AdFormat.BANNER);
        // The path version depends on the wrapper's mediation SDK and the banner format, so
        // attachAd must have set adWrapper before load.
        ReflectionBinder.bindAdObject(ReflectionId.MINTEGRAL_BANNER_WEBVIEW, WebView.class, ad, actualMd, adBlocker::attachWebView);
    }

    public final void loadConfig() {
        config = (MintegralBannerConfig) AdConfigManager.getInstance().getAdapterInstance(AdSdk.MINTEGRAL, AdFormat.BANNER);
    }
}
