package p.haeg.adnetwork;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.unity3d.services.core.webview.WebView;
import com.unity3d.services.core.webview.WebViewApp;

import java.util.Set;


/**
 * Interstitial controller for Unity ads. The ad's activity is recognised by the AdUnitActivity
 * class name.
 */
public class UnityInterstitialAd extends BaseAdController {

    public UnityInterstitialConfig adConfig;


    public UnityInterstitialAd(@NonNull AdControllerParams params) {
        // The load params are built statically because they are needed before the instance exists.
        super(params, createLoadParams(params), false);
        loadAdConfig();
        attachAd(params.getAdView(), params.getMediatorExtraData(), null, null);
    }

    public static AdLoadParams createLoadParams(AdControllerParams params) {
        return new AdLoadParams(
                new FeaturesParams(
                        params.getEventBus(),
                        params.getScope(),
                        AdSdk.UNITY,
                        MiscUtilsKt.wrapInList("com.unity3d.services.ads.adunit.AdUnitActivity"),
                        AdFormat.INTERSTITIAL,
                        params.getMediatorExtraData().getSdk(),
                        params.getMediatorExtraData().getAdUnitId(),
                        createPlayerConfig(params)));
    }

    /**
     * Player data uses the MRAID creative type and the UNCACHEABLE reflection id.
     */
    public static AdPlayerExtractor createPlayerConfig(AdControllerParams params) {
       return new UnityPlayerExtractor(
                new PlayerParams(
                        AdSdk.UNITY,
                        AdFormat.INTERSTITIAL,
                        CreativeType.MRAID,
                        params.getScope(),
                        ReflectionId.UNCACHEABLE,
                        kotlinx.coroutines.Dispatchers.getMain(),
                        kotlinx.coroutines.Dispatchers.getIO(),
                        null,
                        PlayerConfigOwner.AD,
                        null));
    }

    @Override
    public void attachAd(Object ad, AdInfo2 extras) {
        // The data provider must be a UnityInterstitialWrapper; any other type throws
        // ClassCastException.
        adWrapper = new UnityInterstitialController(ad, extras, (UnityInterstitialWrapper) getAdParams().getDataProvider());
    }

    @Override
    public void show(Object adView) {
        super.show(adView);
        // The current activity may be null. Both events are tracked with it anyway, but attaching
        // and launching need a non-null activity.
        Activity activity = ReflectionUtils.getCurrentActivity();
        getEventTracker().trackEvent(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
        getEventTracker().trackEvent(AdEvent.ON_AD_PLAYER_DATA_READY, activity);
        if (activity != null) {
            adWrapper.onActivityAttached(activity);
            // The md value comes from config for this SDK and the INTERSTITIAL format. The
            // callback receives the reasons to act on.
            ActivityLauncher.launch(activity, adConfig.getAdNetworksDetails().getActualMd(adWrapper.getSdk(), AdFormat.INTERSTITIAL), (reasons) -> {
                handleDisplay(activity, reasons);
            });
        }
    }

    private void handleDisplay(Activity activity, Set reasons) {
        // Null reasons keep the ad activity open. Otherwise shouldCloseAd decides whether it is
        // finished.
        if (reasons != null && shouldCloseAd(reasons)) {
            ClassAvailability.run(activity::finish);
        }
    }

    @Override
    public void onResume() {
        // Config is reloaded on each resume, so config changes apply from then on.
        loadAdConfig();
        adWrapper.onResume();
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        // The web view is read from the current WebViewApp at load time.
        WebView webView = WebViewApp.getCurrentApp().getWebView();
        webViewHandler.attach(webView);
    }

    public final void loadAdConfig() {
        adConfig = (UnityInterstitialConfig) AdConfigManager.getInstance().getAdapterInstance(AdSdk.UNITY, AdFormat.INTERSTITIAL);
    }
}
