/*
 * Controls a Unity banner. The constructor builds feature parameters with no activity names and no
 * audio-track handler, loads the banner config and attaches the ad. On load, the ad's WebView is
 * located by reflection, handed to adBlocker, and then BannerLoader runs. The failure reasons it
 * returns go to checkBlockedSet.
 */
package p.haeg.adnetwork;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdBlockReason;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.Collections;
import java.util.Set;

public class UnityBannerAdapter extends BaseAdController {

    public UnityBannerConfig bannerConfig;

    public UnityBannerAdapter(@NonNull AdNetworkParams adNetworkParams) {
        super(adNetworkParams, new AdLoadParams(new FeaturesParams(
                        adNetworkParams.getEventBus(),
                        adNetworkParams.getScope(),
                        AdSdk.UNITY,
                        Collections.emptyList(),
                        AdFormat.BANNER,
                        adNetworkParams.getMediatorExtraData().getMediationSdk(),
                        adNetworkParams.getMediatorExtraData().getAdUnitId(),
                        null
                )
        ), false);
        // Loaded before attaching, because attachAd passes bannerConfig into the wrapper.
        loadBannerConfig();
        attachAdWithCallbacks(adNetworkParams.getAdView(), adNetworkParams.getMediatorExtraData(), null, new EmptyMediatorParams());
    }

    private void onWebViewLoaded(Object adObject, WebView webView) {
        // The WebView goes to the blocker before the banner load begins.
        adBlocker.loadWebView(webView);
        // The banner load uses getMetaData for this ad's key; the WebView lookup in onAdLoaded
        // uses getWebViewConfig instead.
        BannerLoader.load(adObject, bannerConfig.getMetaData().getActualMd(adWrapper.getAdKey(), AdFormat.BANNER),
                failureReasons -> setBannerLoadResult((Set<String>) failureReasons));
    }

    /** Entry point for ViewLoadCallback: the ad's WebView was found. */
    static void requestWebViewInject(UnityBannerAdapter adapter, Object adObject, WebView webView) {
        adapter.onWebViewLoaded(adObject, webView);
    }

    private void setBannerLoadResult(Set<String> failureReasons) {
        checkBlockedSet(failureReasons);
    }

    @Override
    public void attachAd(Object adObject, AdInfo2 adData) {
        this.adWrapper = new UnityBannerWrapper(adObject, adData, bannerConfig);
    }

    @Override
    public void onAdLoaded(Object adObject) {
        super.onAdLoaded(adObject);
        // The base load handling runs first, so adWrapper is set before getAdKey is read.
        ReflectionBinder.bindAdObject(ReflectionId.UNITY_BANNER_WEBVIEW, WebView.class, adObject, bannerConfig.getWebViewConfig().getActualMd(adWrapper.getAdKey(), AdFormat.BANNER),
                webView -> onWebViewLoaded(adObject, (WebView) webView));
    }

    @Override
    public void onResume() {
        // Only reloads bannerConfig. The existing wrapper still holds the config reference it was
        // given in attachAd.
        loadBannerConfig();
    }

    public final void loadBannerConfig() {
        // The cast throws a ClassCastException if the instance registered for UNITY/BANNER is not
        // a UnityBannerConfig.
        bannerConfig = (UnityBannerConfig) AdConfigManager.getInstance().getAdapterInstance(AdSdk.UNITY, AdFormat.BANNER);
    }

}
