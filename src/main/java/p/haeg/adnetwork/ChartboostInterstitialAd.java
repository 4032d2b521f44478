/*
 * Connects a Chartboost interstitial to the base interstitial adapter. Static builders make load
 * parameters that name Chartboost's impression activity and a JSON media-player extraction. The
 * constructor then reads the Chartboost interstitial config and attaches the ad. On load and on
 * display it schedules a WebView JSON extraction tagged with the callback name. On display it also
 * searches the current activity for a SurfaceView and posts it as player data.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;


public class ChartboostInterstitialAd extends BaseInterstitialAdapter {

    /**
     * Set by loadAdConfig in the constructor before the ad is attached; sendJsonEvent reads its
     * WebView md value from here.
     */
    public InterstitialJsonAd adConfig;

    public ChartboostInterstitialAd(@NonNull AdNetworkParams params) {
        // createLoadParams is static because it runs before super returns, when the instance is
        // not yet built.
        super(params, createLoadParams(params));
        loadAdConfig();
        attachAdWithCallbacks(params.getAdView(), params.getMediatorExtraData(), null, null);
    }

    public static AdLoadParams createLoadParams(AdNetworkParams params) {
        // Chartboost's impression activity is the only activity name passed; the mediating SDK and
        // ad unit id come from the mediator extras.
        return new AdLoadParams(
                new FeaturesParams(
                        params.getEventBus(),
                        params.getScope(),
                        AdSdk.CHARTBOOST,
                        MiscUtilsKt.wrapInList("com.chartboost.sdk.view.CBImpressionActivity"),
                        AdFormat.INTERSTITIAL,
                        params.getMediatorExtraData().getSdk(),
                        params.getMediatorExtraData().getAdUnitId(),
                        createPlayerConfig(params)));
    }

    public static PlayerHandler createPlayerConfig(AdNetworkParams params) {
        // Player data for this ad is JSON, extracted with the Chartboost interstitial media-player
        // reflection id, with the main and IO dispatchers supplied.
        return new AdRequestHolder(
                new PlayerParams(
                        AdSdk.CHARTBOOST,
                        AdFormat.INTERSTITIAL,
                        AdDataType.JSON,
                        params.getScope(),
                        ReflectionId.CHARTBOOST_INTERSTITIAL_MEDIA_PLAYER,
                        kotlinx.coroutines.Dispatchers.getMain(),
                        kotlinx.coroutines.Dispatchers.getIO(),
                        null,
                        PlayerConfigOwner.AD,
                        null));
    }

    public final void sendJsonEvent(Object messageResponse, String messageName) {
        // Each call schedules one extraction of messageResponse using the md value from adConfig,
        // labelled by messageName.
        getEventTracker().scheduleExtraction(
                new ReflectionRequest(
                        getParams().getScope(),
                        ReflectionId.CHARTBOOST_INTERSTITIAL_JSON_WEBVIEW,
                        messageResponse,
                        adConfig.getWebViewConfig().getJsonMD().intValue(),
                        adBlocker,
                        ChartboostInterstitialAd.class,
                        messageName,
                        null
                )
        );
    }

    @Override
    public void attachAd(Object ad, AdInfo2 extras) {
        // The cast requires getAdWrapperRef from the params to be a ChartboostAdData.
        adWrapper = new ChartboostAdWrapper(ad, extras, AdFormatType.INTERSTITIAL_AD_JSON, (ChartboostAdData) getParams().getAdWrapperRef());
    }


    @Nullable
    @Override
    public Object getAdData(@Nullable Object adResponse, @Nullable String incidentReporterName) {
        AdDataProvider2 provider = getParams().getAdWrapperRef();
        // Reads from the params' shared provider and ignores both arguments; null when no provider
        // is set.
        return provider != null ? provider.getData() : null;
    }

    @Override
    public void onAdDisplayed(@Nullable Object adView) {
        super.onAdDisplayed(adView);

        Activity activity = ReflectionUtils.getCurrentActivity();
        // With no current activity there is no search. A SurfaceView found there is posted as
        // ON_AD_PLAYER_DATA_READY; otherwise nothing is posted.
        View playerView = activity == null ? null : ViewFinder.findInActivity(activity, "android.view.SurfaceView");

        if (playerView != null) {
            getListener().post(AdEvent.ON_AD_PLAYER_DATA_READY, playerView);
        }

        // "onAdDisplayed" is sent only after the base display handling and the player lookup have run.
        sendJsonEvent(adView, "onAdDisplayed");
    }

    @Override
    @Nullable
    public JSONObject getAdJson(@NonNull Object adResponse) {
        AdDataProvider2 provider = adWrapper.getDataProvider();
        if (provider == null) {
            return null;
        }
        Object jsonData = provider.getData();
        // The cast assumes the provider holds a JSONObject; adResponse is not used.
        return jsonData != null ? (JSONObject) jsonData : null;
    }

    @Nullable
    @Override
    public Object getExtraData(@Nullable Object ad) {
        return null;
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        super.onAdLoaded(ad);
        // Extraction runs after the base load handling.
        sendJsonEvent(ad, "onAdLoaded");
    }

    public final void loadAdConfig() {
        adConfig = (InterstitialJsonAd) AdConfigManager.getInstance().getAdapterInstance(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL);
    }
}
