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

/**
 * AppLovin interstitial controller. Display handling needs the fullscreen activity, and when it is
 * not current yet, a poller waits for it.
 */
public class AppLovinInterstitialAdapter extends BaseInterstitialAdapter {

    public final AppLovinPlayerHandler playerHandler;
    public AppLovinAdSource interstitialConfig;

    public AppLovinInterstitialAdapter(@NonNull AdNetworkParams adNetworkParams) {
        // buildPlayerConfig is static because it runs before this instance is constructed.
        super(adNetworkParams, buildPlayerConfig(adNetworkParams));
        this.playerHandler = new AppLovinPlayerHandler(adNetworkParams.getMediatorExtraData().getMediationSdk());
        loadInterstitialConfig();
        attachAdWithCallbacks(adNetworkParams.getAdView(), adNetworkParams.getMediatorExtraData(), null);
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
        AdDataProvider2 dataProvider = getLoadParams().getAdDataProvider();
        // Without a data provider no wrapper is created, and adWrapper keeps its earlier value.
        if (dataProvider == null) return;

        // The cast requires the provider to be an AppLovinAdRequest; any other type throws
        // ClassCastException.
        this.adWrapper = new SearchQueryListener(adObject, adMetaData, AdFormatType.INTERSTITIAL_AD_JSON, (AppLovinAdRequest)dataProvider);
    }

    @Override
    public @Nullable Object onAdEvent(@Nullable Object adObject, @Nullable String eventType) {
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
                gn.u_2.a,
                ReflectionId.APPLOVIN_INTERSTITIAL_JSON_AUDIO_TRACK.toString(),
                PlayerConfigOwner.AD,
                null
        ));
    }

    @Override
    public void onAdDisplayed(@Nullable Object adDataObject) {
        applyEventListenerConfig(getAdNetworkParams().getMediatorExtraData().getEventListenerConfig());
        getEventBus().post(AdEvent.ON_AD_DISPLAYED, adDataObject);

        // The displayed event has already been posted; the activity steps run only if the class
        // list passes hasValidEntry.
        if (!hasValidEntry(getActivityClassNames())) return;

        // If no activity is current yet, polling waits until one appears or the timeout ends.
        Activity activity = ReflectionUtils.getCurrentActivity();
        if (activity != null) {
            notifyActivityDisplayed(activity, adDataObject);
        } else {
            scheduleDisplay(adDataObject);
        }
    }

    public final void notifyActivityDisplayed(Activity activity, Object adDataObject) {
        if (activity != null) {
            // Only the AppLovin fullscreen activity is attached to the wrapper, but any activity
            // still gets the events below.
            if (activity instanceof AppLovinFullscreenActivity) {
                adWrapper.attachActivity(activity);
            }

            getEventBus().post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
            sendAdEvent(activity, "onAdDisplayed");
            // The player view is looked up by the configured package keys; if none matches, the
            // player-ready event is skipped.
            View adPlayer = ViewUtils.findView(activity, interstitialConfig.getSettings(AdDataType.JSON).getPlayerViewPackageKeys().toArray(new String[0]));
            if (adPlayer != null) {
                getEventBus().post(AdEvent.ON_AD_PLAYER_DATA_READY, adPlayer);
            }

            // The event is sent twice, first for the activity and then for the ad data object.
            sendAdEvent(adDataObject, "onAdDisplayed");
        }
    }

    public final void scheduleDisplay(Object adDataObject) {
        // Polling uses the configured initial delay, timeout and delay multiplier. The error
        // callback does nothing beyond returning.
        DynamicPoller.INSTANCE.start(
                new PollerConfig(
                        interstitialConfig.getPollerSettings().getInitialDelayMS(),
                        interstitialConfig.getPollerSettings().getTimeoutMS(),
                        interstitialConfig.getPollerSettings().getDelayMultiplayer(),
                        getLoadParams().getScope(),
                        "b3",
                        "b3"),
                error -> {
                    return kotlin.Unit.INSTANCE;
                },
                activity -> onDisplayWithActivity(adDataObject, (Activity) activity)
        );
    }

    private kotlin.Unit onDisplayWithActivity(Object adDataObject, Activity activity) {
        notifyActivityDisplayed(activity, adDataObject);
        return kotlin.Unit.INSTANCE;
    }

    public final void sendAdEvent(Object adDataObject, String eventType) {
        getReflectionRequester().execute(new ReflectionRequest(
                getLoadParams().getScope(),
                ReflectionId.APPLOVIN_INTERSTITIAL_JSON_WEBVIEW,
                adDataObject,
                interstitialConfig.getAdSettings().getJsonMD(),
                adFormat,
                AppLovinInterstitialAdapter.class,
                eventType,
                null
        ));
    }

    @Override
    @Nullable
    public Object getAdData(@Nullable Object adObject) {
        // Always null; player data comes from getPlayerData instead.
        return null;
    }

    @Override
    @Nullable
    public JSONObject getPlayerData(@NonNull Object jsonAdObject) {
        AdDataProvider2 provider = adWrapper.getDataProvider();
        if (provider == null) return null;
        Object data = provider.getData();
        // The provider's data must be a JSONObject; null data gives null.
        return (data != null) ? (JSONObject) data : null;
    }

    /**
     * A new mutable list is built on each call, holding both fullscreen activity class names.
     */
    public static List<String> getActivityClassNames() {
        ArrayList<String> classNames = new ArrayList<>();
        classNames.add("com.applovin.adview.AppLovinFullscreenActivity");
        classNames.add("com.applovin.adview.AppLovinFullscreenThemedActivity");
        return classNames;
    }

    /**
     * Returns null when there is no current activity or it is not an AppLovinFullscreenActivity.
     */
    public static Activity getFullscreenActivity() {
        Activity activity = ReflectionUtils.getCurrentActivity();
        if (activity instanceof AppLovinFullscreenActivity) {
            return activity;
        }
        return null;
    }

    @Override
    public void onPlayerReady() {
        playerHandler.initPlayer(interstitialConfig.getPlayerSettings(), getLoadParams().getFeatures());
    }

    public final void loadInterstitialConfig() {
        interstitialConfig = (AppLovinAdSource) AdConfigManager.getInstance().getAdapterInstance(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL);
    }
}
