/*
 * Controls an AppLovin interstitial. On display it reports consumption and the display event, then
 * looks for the AppLovin fullscreen activity. If that activity is current, it is handled at once;
 * otherwise a DynamicPoller polls getFullscreenActivity until the activity shows up. Handling an
 * activity posts listener events, searches for the player view and schedules WebView extractions
 * through sendAdEvent. interstitialConfig is shared state loaded in the constructor, and the
 * display, extraction and cleanup paths all read it.
 */
package p.haeg.adnetwork;


import kotlinx.coroutines.Dispatchers;
import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.applovin.adview.AppLovinFullscreenActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppLovinInterstitialAdapter extends BaseInterstitialAdapter {

    /**
     * Created with the mediation SDK from the mediator extra data; cleanup passes the WebView
     * details to it.
     */
    public final AppLovinViewHelper playerHandler;
    public AppLovinAdSource interstitialConfig;

    public AppLovinInterstitialAdapter(@NonNull AdNetworkParams adNetworkParams) {
        super(adNetworkParams, buildPlayerConfig(adNetworkParams));
        this.playerHandler = new AppLovinViewHelper(adNetworkParams.getMediatorExtraData().getMediationSdk());
        // Loaded before attaching, since the display and extraction paths dereference
        // interstitialConfig.
        loadInterstitialConfig();
        attachAdWithCallbacks(adNetworkParams.getAdView(), adNetworkParams.getMediatorExtraData(), null, null);
    }

    public static AdLoadParams buildPlayerConfig(AdNetworkParams adNetworkParams) {
        FeaturesParams featuresParams = new FeaturesParams(adNetworkParams.getEventBus(), adNetworkParams.getScope(),
                AdSdk.APPLOVIN, getActivityClassNames(), AdFormat.INTERSTITIAL,
                adNetworkParams.getMediatorExtraData().getMediationSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId(), buildAudioTrack(adNetworkParams)
        );

        return new AdLoadParams(featuresParams);
    }

    @Override
    public void attachAd(Object adObject, AdInfo2 adMetaData) {
        AdDataProvider2 dataProvider = getParams().getAdWrapperRef();
        // Without a data provider reference no wrapper is created, and adWrapper keeps its
        // previous value.
        if (dataProvider == null) return;

        // The provider is cast to AppLovinAdRequest, which throws a ClassCastException for any
        // other provider type.
        this.adWrapper = new AppLovinRewardedWrapper(adObject, adMetaData, AdFormatType.INTERSTITIAL_AD_JSON, (AppLovinAdRequest)dataProvider);
    }

    @Override
    public @Nullable Object getAdData(@Nullable Object adObject, @Nullable String eventType) {
        // Schedules a WebView extraction tagged onAdLoadedExcludeData, then returns the ad object
        // unchanged.
        sendAdEvent(adObject, "onAdLoadedExcludeData");
        return adObject;
    }

    public static PlayerHandler buildAudioTrack(AdNetworkParams adNetworkParams) {
        return new AdRequestHolder(new PlayerParams(
                AdSdk.APPLOVIN,
                AdFormat.INTERSTITIAL,
                AdDataType.JSON,
                adNetworkParams.getScope(),
                ReflectionId.APPLOVIN_INTERSTITIAL_JSON_AUDIO_TRACK,
                Dispatchers.getDefault(),
                Dispatchers.getIO(),
                ReflectionId.APPLOVIN_INTERSTITIAL_JSON_AUDIO_TRACK.toString(),
                PlayerConfigOwner.AD,
                null
        ));
    }

    @Override
    public void onAdDisplayed(@Nullable Object adDataObject) {
        // Consumption and ON_AD_DISPLAYED are reported before the activity check, so they fire
        // even when no activity is ever found.
        notifyUserConsumed(getAdNetworkParams().getMediatorExtraData().getAdObject());
        getListener().post(AdEvent.ON_AD_DISPLAYED, adDataObject);

        if (!hasValidEntry(getActivityClassNames())) return;

        Activity activity = ReflectionUtils.getCurrentActivity();
        // If the activity is already current it is handled immediately; if not, scheduleDisplay
        // polls for it.
        if (activity != null) {
            notifyActivityDisplayed(activity, adDataObject);
        } else {
            scheduleDisplay(adDataObject);
        }
    }

    public final void notifyActivityDisplayed(Activity activity, Object adDataObject) {
        // A null activity produces no events at all.
        if (activity != null) {
            if (activity instanceof AppLovinFullscreenActivity) {
                // Only an AppLovinFullscreenActivity instance is handed to the wrapper. The events
                // below fire for any non-null activity.
                adWrapper.onActivity(activity);
            }

            getListener().post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
            sendAdEvent(activity, "onAdDisplayed");
            // Looks for the player view using the package keys from the JSON player config. The
            // event is posted only when a view is found.
            View adPlayer = ViewFinder.findPlayerView(activity, interstitialConfig.getPlayerConfig(AdDataType.JSON).getPlayerViewPackageKeys().toArray(new String[0]));
            if (adPlayer != null) {
                getListener().post(AdEvent.ON_AD_PLAYER_DATA_READY, adPlayer);
            }

            // Extraction runs twice under the same onAdDisplayed tag, once on the activity and
            // once on the ad data object.
            sendAdEvent(adDataObject, "onAdDisplayed");
        }
    }

    public final void scheduleDisplay(Object adDataObject) {
        DynamicPoller.Factory.start(
                new PollerConfig(
                        interstitialConfig.getPollerDetails().getInitialDelayMS(),
                        interstitialConfig.getPollerDetails().getTimeoutMS(),
                        (int) interstitialConfig.getPollerDetails().getDelayMultiplayer(),
                        getParams().getScope(),
                        "b3",
                        "b3"),
                AppLovinInterstitialAdapter::getFullscreenActivity,
                activity -> onDisplayWithActivity(adDataObject, (Activity) activity)
        );
    }

    kotlin.Unit onDisplayWithActivity(Object adDataObject, Activity activity) {
        notifyActivityDisplayed(activity, adDataObject);
        // Returning Unit.INSTANCE lets the lambda in scheduleDisplay serve as a Kotlin callback
        // that returns Unit.
        return kotlin.Unit.INSTANCE;
    }

    public final void sendAdEvent(Object adDataObject, String eventType) {
        // Every extraction uses the interstitial WebView reflection id, the WebView metadata from
        // the config and adBlocker, and carries the caller's event type as its tag.
        getEventTracker().scheduleExtraction(new ReflectionRequest(
                getParams().getScope(),
                ReflectionId.APPLOVIN_INTERSTITIAL_JSON_WEBVIEW,
                adDataObject,
                interstitialConfig.getWebViewDetails().getMd(),
                adBlocker,
                AppLovinInterstitialAdapter.class,
                eventType,
                null
        ));
    }

    @Override
    @Nullable
    public Object getExtraData(@Nullable Object adObject) {
        // Always null; player data comes from getAdJson instead.
        return null;
    }

    @Override
    @Nullable
    public JSONObject getAdJson(@NonNull Object jsonAdObject) {
        // The argument is not read; the JSON comes from the wrapper's data provider. This needs a
        // non-null adWrapper.
        AdDataProvider2 provider = adWrapper.getDataProvider();
        if (provider == null) return null;
        Object data = provider.getData();
        // Non-null data is cast to JSONObject, which throws a ClassCastException for any other
        // type.
        return (data != null) ? (JSONObject) data : null;
    }

    public static List<String> getActivityClassNames() {
        // Each call returns a new mutable list holding the two fullscreen activity class names.
        ArrayList<String> classNames = new ArrayList<>();
        classNames.add("com.applovin.adview.AppLovinFullscreenActivity");
        classNames.add("com.applovin.adview.AppLovinFullscreenThemedActivity");
        return classNames;
    }

    public static Activity getFullscreenActivity() {
        Activity activity = ReflectionUtils.getCurrentActivity();
        // instanceof is false for null, so a null current activity also yields null.
        if (activity instanceof AppLovinFullscreenActivity) {
            return activity;
        }
        return null;
    }

    @Override
    public void cleanup() {
        playerHandler.attach(interstitialConfig.getWebViewDetails(), getParams().getMediatorExtraData());
    }

    public final void loadInterstitialConfig() {
        // The cast throws a ClassCastException if the instance registered for
        // APPLOVIN/INTERSTITIAL is not an AppLovinAdSource.
        interstitialConfig = (AppLovinAdSource) AdConfigManager.getInstance().getAdapterInstance(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL);
    }
}
