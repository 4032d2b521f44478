/*
 * Adapts ironSource banner ads: the constructor builds banner load parameters from the mediator
 * data, looks up the shared banner adapter instance and attaches the ad view. When an ad loads,
 * the ad object's WebView is bound by reflection and handed to the ad blocker.
 */
package p.haeg.adnetwork;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.Collections;

public class IronSourceBannerAdapter extends BaseAdController {

    /**
     * Looked up from AdConfigManager for ironSource banners; attachAd and onAdLoaded both read it.
     */
    public AdEventListener2 bannerManager;

    public IronSourceBannerAdapter(@NonNull AdNetworkParams params) {
        super(params, new AdLoadParams(new FeaturesParams(params.getEventBus(), params.getScope(), AdSdk.IRONSOURCE, Collections.emptyList(),
                AdFormat.BANNER, params.getMediatorExtraData().getMediatorSdk(), params.getMediatorExtraData().getAdUnitId(), null)), false
        );
        // Looked up before attaching, because attachAd hands bannerManager to the BannerAdWrapper.
        loadBannerManager();
        attachAdWithCallbacks(params.getAdView(), params.getMediatorExtraData(), null, new EmptyMediatorParams());
    }

    @Override
    public void attachAd(Object adObject, AdInfo2 adInfo) {
        adWrapper = new BannerAdWrapper(adObject, adInfo, bannerManager);
    }

    @Override
    public void onResume() {
        // Looks up the adapter instance again on resume, so the field holds whatever the config
        // manager currently returns.
        loadBannerManager();
    }

    @Override
    public void onAdLoaded(Object doesntMatter) {
        super.onAdLoaded(doesntMatter);
        // Runs after super.onAdLoaded, since it reads adWrapper's mediation SDK; the WebView found
        // in the loaded object is passed to adBlocker.onWebViewMobileAdsReady.
        ReflectionBinder.bindAdObject(ReflectionId.IRONSOURCE_BANNER_WEBVIEW, WebView.class, doesntMatter,
                        bannerManager.getWebViewConfig()
                            .getActualMd(adWrapper
                                    .getMediationSdk(),
                                    AdFormat.BANNER
                            ),
                        adBlocker::onWebViewMobileAdsReady);
    }

    public final void loadBannerManager(){
        // The cast throws ClassCastException if the registered instance is not an
        // AdEventListener2.
        bannerManager = (AdEventListener2) AdConfigManager.getInstance().getAdapterInstance(AdSdk.IRONSOURCE, AdFormat.BANNER);
    }
}
