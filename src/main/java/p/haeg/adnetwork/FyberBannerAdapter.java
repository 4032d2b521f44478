/*
 * Controls a Fyber banner: the Fyber banner config, cast to AdMobBannerConfig, is loaded before
 * the ad is wrapped in a FyberBannerWrapper. On load, the ad's WebView is found either by
 * searching the view tree, when the ad is a ViewGroup, or by reflection on the InneractiveAdSpot
 * when that class is available. The WebView found is attached to the ad blocker. onResume only
 * reloads the config.
 */
package p.haeg.adnetwork;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;

import java.util.Collections;

public class FyberBannerAdapter extends BaseAdController {

    public AdMobBannerConfig config;

    public FyberBannerAdapter(@NonNull AdNetworkParams params) {

        super(params, new AdLoadParams(new FeaturesParams(params.getEventBus(), params.getScope(), AdSdk.FYBER, Collections.emptyList(), AdFormat.BANNER, params.getMediatorExtraData().getMediationSdk(), params.getMediatorExtraData().getAdUnitId(), null)), false);
        loadConfig();
        attachAdWithCallbacks(params.getAdView(), params.getMediatorExtraData(), null, new EmptyMediatorParams());
    }

    @Override
    public void onResume() {
        loadConfig();
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        adWrapper.onAdLoaded(ad);

        // The view-tree search comes first; reflection on the spot is used only for a non-view ad
        // when the Fyber SDK class can be loaded.
        if (ad instanceof ViewGroup) {
            WebView webView = WebViewUtils.findWebViewIn((ViewGroup) ad);
            // When the tree holds no WebView, nothing is attached.
            if (webView != null) {
                adBlocker.attachWebView(webView);
            }
        } else if (ClassAvailability.isClassAvailable("com.fyber.inneractive.sdk.external.InneractiveAdSpot")) {
            // The cast relies on attachAd having created a FyberBannerWrapper.
            InneractiveAdSpot spot = ((FyberBannerWrapper) adWrapper).getSpot();
            ReflectionBinder.bindAdObject(ReflectionId.FYBER_BANNER_WEBVIEW_VIEW, WebView.class, spot, config.getMdProvider().getActualMd(adWrapper.getAdKey(), AdFormat.BANNER), adBlocker::attachWebView);
        }
    }

    @Override
    public void attachAd(@NonNull Object ad, AdInfo2 adInfo) {
        this.adWrapper = new FyberBannerWrapper(ad, adInfo, config);
    }

    public final void loadConfig() {
        config = (AdMobBannerConfig) AdConfigManager.getInstance().getAdapterInstance(AdSdk.FYBER, AdFormat.BANNER);
    }


}
