/*
 * Wraps a CHARTBOOST interstitial in the controller base class. Static builders assemble the
 * feature parameters and the VAST media-player parameters that go to super(). The constructor then
 * loads the adapter config and attaches the ad view with callbacks. On load and on display, a
 * reflection extraction against the VAST WebView is scheduled, tagged with the callback's name.
 * Display also posts the displayed and activity-displayed events, posts a player-ready event when
 * a SurfaceView is found, and binds the resolved activity to the ad wrapper.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;


public class ChartboostInterstitialWrapper extends BaseAdController {

    /**
     * Set by loadChartboostAdapter in the constructor; its web-view config supplies the integer
     * VAST metadata value that each extraction request carries.
     */
    public InterstitialJsonAd chartboostAdapter;

    /**
     * Static because it is evaluated inside the super() argument list, before instance fields
     * exist; it nests the player config from buildMediaPlayerConfig.
     */
    public static AdLoadParams buildAdParams(@NonNull AdNetworkParams params) {
        return new AdLoadParams(new FeaturesParams(
                params.getEventBus(),
                params.getScope(),
                AdSdk.CHARTBOOST,
                MiscUtilsKt.wrapInList("com.chartboost.sdk.view.CBImpressionActivity"),
                AdFormat.INTERSTITIAL,
                params.getMediatorExtraData().getMediationSdk(),
                params.getMediatorExtraData().getAdUnitId(),
                buildMediaPlayerConfig(params)
        ));
    }

    /**
     * VAST player parameters keyed by the interstitial media-player reflection id; also static so
     * buildAdParams can call it before construction finishes.
     */
    public static PlayerHandler buildMediaPlayerConfig(@NonNull AdNetworkParams params) {
        return new AdRequestHolder(new PlayerParams(
                AdSdk.CHARTBOOST,
                AdFormat.INTERSTITIAL,
                AdDataType.VAST,
                params.getScope(),
                ReflectionId.CHARTBOOST_INTERSTITIAL_MEDIA_PLAYER,
                kotlinx.coroutines.Dispatchers.getDefault(),
                kotlinx.coroutines.Dispatchers.getIO(),
                null,
                PlayerConfigOwner.AD,
                null
        ));
    }

    /**
     * Queues a reflection extraction for object e against the VAST WebView id, labelled with the
     * calling callback's name, either "onAdLoaded" or "onAdDisplayed".
     */
    public final void trackEvent(Object e, String event) {
        getEventTracker().scheduleExtraction(new ReflectionRequest(
                getAdNetworkParams().getScope(),
                ReflectionId.CHARTBOOST_INTERSTITIAL_VAST_WEBVIEW,
                e,
                chartboostAdapter.getWebViewConfig().getVastMD().intValue(),
                adBlocker,
                ChartboostInterstitialWrapper.class,
                event,
                null));
    }

    public ChartboostInterstitialWrapper(@NonNull AdNetworkParams adNetworkParams) {
        super(
                adNetworkParams,
                buildAdParams(adNetworkParams)
        );
        // Must run after super() and before attachAdWithCallbacks() and any trackEvent call, because those
        // read chartboostAdapter.
        loadChartboostAdapter();
        attachAdWithCallbacks(
                adNetworkParams.getAdView(),
                adNetworkParams.getMediatorExtraData(),
                null,
                null
        );
    }

    @Override
    public void attachAd(Object adRef, AdInfo2 adInfo) {
        this.adWrapper = new ChartboostAdWrapper(adRef, adInfo, AdFormatType.INTERSTITIAL_VAST,
                (ChartboostAdData) getAdNetworkParams().getAdWrapperRef());
    }

    @Override
    public void onAdDisplayed(@Nullable Object activity) {
        // Consumption is reported and ON_AD_DISPLAYED is posted with the raw argument before any
        // activity is resolved; this override does not call super.onAdDisplayed.
        notifyUserConsumed(getAdNetworkParams().getMediatorExtraData().getAdObject());
        getListener().post(AdEvent.ON_AD_DISPLAYED, activity);

        // A null or non-Activity argument falls back to the activity ReflectionUtils reports as
        // current, which may itself be null; every later step uses this one value.
        Activity currentActivity = (activity instanceof Activity) ? (Activity) activity : ReflectionUtils.getCurrentActivity();
        notifyPlayerViewReady(currentActivity);
        getListener().post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, currentActivity);

        this.adWrapper.bindActivity(currentActivity);

        trackEvent(currentActivity, "onAdDisplayed");
    }


    /**
     * Posts ON_AD_PLAYER_DATA_READY with the first SurfaceView found in the activity; a null
     * activity or no match posts nothing.
     */
    public final void notifyPlayerViewReady(Activity currentActivity) {
        View playerView = currentActivity == null ? null : ViewFinder.findInActivity(currentActivity, "android.view.SurfaceView");
        if (playerView != null) {
            getListener().post(AdEvent.ON_AD_PLAYER_DATA_READY, playerView);
        }
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        super.onAdLoaded(ad);

        trackEvent(ad, "onAdLoaded");
    }

    public final void loadChartboostAdapter() {
        this.chartboostAdapter = (InterstitialJsonAd) AdConfigManager.getInstance().getAdapterInstance(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL);
    }

}
