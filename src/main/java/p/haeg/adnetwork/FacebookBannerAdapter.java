/*
 * Tracks a Facebook banner ad. The constructor passes features with no activity classes and no
 * player handler, loads the banner config and attaches the ad with empty mediator params. When the
 * ad loads, its WebView is found by reflection and handed to the ad blocker.
 */
package p.haeg.adnetwork;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.Collections;

public class FacebookBannerAdapter extends BaseAdController {
    public FacebookBannerConfig facebookConfig;


    public FacebookBannerAdapter(@NonNull AdNetworkParams adNetworkParams) {
        super(adNetworkParams, new AdLoadParams(
                        new FeaturesParams(
                                adNetworkParams.getEventBus(),
                                adNetworkParams.getScope(),
                                AdSdk.FACEBOOK,
                                Collections.emptyList(),
                                AdFormat.BANNER,
                                adNetworkParams.getMediatorExtraData().getMediationSdk(),
                                adNetworkParams.getMediatorExtraData().getAdUnitId(),
                                null
                        )
                )
        , true);

        // The config is loaded before attaching, because onAdLoaded reads facebookConfig.
        this.loadConfig();
        this.attachAdWithCallbacks(adNetworkParams.getAdView(), adNetworkParams.getMediatorExtraData(), null, new EmptyMediatorParams());
    }

    public final void loadConfig() {
        this.facebookConfig = (FacebookBannerConfig) AdConfigManager.getInstance().getAdapterInstance(AdSdk.FACEBOOK, AdFormat.BANNER);
    }

    @Override
    public void attachAd(Object ad, AdInfo2 adInfo2) {
        this.adWrapper = new FacebookAdWrapper(ad, adInfo2);
    }

    @Override
    public void onResume() {
        // Reloads the config and resumes the wrapper, so a changed config applies after resume.
        this.loadConfig();
        this.adWrapper.onResume();
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        // The md value comes from the web view config for this placement and the banner format.
        ReflectionBinder.bindAdObject(ReflectionId.FACEBOOK_BANNER_WEBVIEW, WebView.class, ad, this.facebookConfig.getWebViewConfig().getActualMd(this.adWrapper.getPlacementId(), AdFormat.BANNER), this.adBlocker::handleWebView);
    }

}
