/*
 * Connects a Unity interstitial to the base ad controller. Load parameters name Unity's ad unit
 * activity and an MRAID player config with an uncacheable reflection id. The constructor loads the
 * Unity interstitial config and attaches the ad. On load, the current Unity WebView goes to the ad
 * blocker. On display, the current activity is posted twice, then bound to the wrapper and scanned
 * through BannerLoader; a reason set that checkBlockedSet accepts finishes the activity.
 */
package p.haeg.adnetwork;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.unity3d.services.core.webview.WebView;
import com.unity3d.services.core.webview.WebViewApp;

import java.util.Set;


public class UnityInterstitialAd extends BaseAdController {

    /**
     * Read again on each onResume, so config changes reach later displays.
     */
    public UnityInterstitialConfig adConfig;


    public UnityInterstitialAd(@NonNull AdNetworkParams params) {
        super(params, createLoadParams(params), false);
        loadAdConfig();
        attachAdWithCallbacks(params.getAdView(), params.getMediatorExtraData(), null, null);
    }

    public static AdLoadParams createLoadParams(AdNetworkParams params) {
        // The mediating SDK is read with getMediationSdk from the extras, not getSdk.
        return new AdLoadParams(
                new FeaturesParams(
                        params.getEventBus(),
                        params.getScope(),
                        AdSdk.UNITY,
                        MiscUtilsKt.wrapInList("com.unity3d.services.ads.adunit.AdUnitActivity"),
                        AdFormat.INTERSTITIAL,
                        params.getMediatorExtraData().getMediationSdk(),
                        params.getMediatorExtraData().getAdUnitId(),
                        createPlayerConfig(params)));
    }

    public static PlayerHandler createPlayerConfig(AdNetworkParams params) {
       return new AdRequestHolder(
                new PlayerParams(
                        AdSdk.UNITY,
                        AdFormat.INTERSTITIAL,
                        AdDataType.MRAID,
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
        // The cast requires the params' wrapper reference to be a UnityInterstitialWrapper.
        adWrapper = new UnityAdWrapper(ad, extras, (UnityInterstitialWrapper) getParams().getAdWrapperRef());
    }

    @Override
    public void onAdDisplayed(Object adView) {
        super.onAdDisplayed(adView);
        Activity activity = ReflectionUtils.getCurrentActivity();
        // Both events are posted even when the activity is null; only the binding and the scan
        // below need one.
        getListener().post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
        getListener().post(AdEvent.ON_AD_PLAYER_DATA_READY, activity);
        if (activity != null) {
            adWrapper.bindActivity(activity);
            // The md value comes from config for this SDK and the INTERSTITIAL format (its WebView path). The
            // callback receives the reasons to act on: the special-list matches in the activity.
            BannerLoader.load(activity, adConfig.getWebViewConfig().getActualMd(adWrapper.getAdKey(), AdFormat.INTERSTITIAL), (reasons) -> {
                handleDisplay(activity, reasons);
            });
        }
    }

    /** Entry point for ViewLoadCallback: the reasons found in the ad's activity are in. */
    static void resubscribeEvents(UnityInterstitialAd ad, Activity activity, Set<String> reasons) {
        // Lets code outside the instance reach the private handleDisplay.
        ad.handleDisplay(activity, reasons);
    }

    private void handleDisplay(Activity activity, Set<String> reasons) {
        // A null set is ignored. The activity is finished only when checkBlockedSet accepts the
        // reasons, and that step is handed to ClassAvailability.run.
        if (reasons != null && checkBlockedSet(reasons)) {
            ClassAvailability.run(activity::finish);
        }
    }

    @Override
    public void onResume() {
        loadAdConfig();
        // The config is reloaded before the wrapper resumes.
        adWrapper.onResume();
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        // Uses whatever WebView the current Unity app holds at load time.
        WebView webView = WebViewApp.getCurrentApp().getWebView();
        adBlocker.attachWebView(webView);
    }

    public final void loadAdConfig() {
        adConfig = (UnityInterstitialConfig) AdConfigManager.getInstance().getAdapterInstance(AdSdk.UNITY, AdFormat.INTERSTITIAL);
    }
}
