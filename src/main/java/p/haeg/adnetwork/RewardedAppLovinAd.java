/*
 * AppLovin rewarded controller. It picks a player tracker by audio-track support, wraps the ad
 * from an AppLovin request held in the params, and on display finds the fullscreen activity to
 * extract its WebView and player view. If no current activity is available at display time, a
 * poller built from the config's delays looks it up and hands each result to handleActivity, which
 * ignores null. The constructor builds a view helper, loads the rewarded config, then attaches, so
 * config is set before any display path runs.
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

import kotlin.Unit;

import org.json.JSONObject;

public class RewardedAppLovinAd extends BaseInterstitialAdapter {

    /**
     * Null until loadNetworkConfig runs; the display, polling and cleanup paths all read it.
     */
    public RewardedAdapter config;

    public final AppLovinViewHelper viewHelper;

    public static AdLoadParams buildAdParams(AdNetworkParams adParamsFormat) {
        FeaturesParams params = new FeaturesParams(
                adParamsFormat.getEventBus(),
                adParamsFormat.getScope(),
                AdSdk.APPLOVIN,
                getPlayerActivities(),
                AdFormat.REWARDED,
                adParamsFormat.getMediatorExtraData().getMediationSdk(),
                adParamsFormat.getMediatorExtraData().getAdUnitId(),
                buildPlayerConfig(adParamsFormat)
        );
        return new AdLoadParams(params);
    }

    public static PlayerHandler buildPlayerConfig(AdNetworkParams params) {
        // With audio-track support the player is tracked through the AUDIO_TRACK reflection id;
        // otherwise a MediaPlayerHandler uses the MEDIA_PLAYER id.
        boolean isAudioTrackAvailable = AudioTrackSupport.INSTANCE.isSupported();
        return isAudioTrackAvailable
                ? new AdRequestHolder(buildNetworkParams(params, ReflectionId.APPLOVIN_REWARDED_JSON_AUDIO_TRACK))
                : new MediaPlayerHandler(buildNetworkParams(params, ReflectionId.APPLOVIN_REWARDED_JSON_MEDIA_PLAYER));
    }

    /**
     * Only the reflection id differs between the two player setups, and its string form is passed
     * along as well.
     */
    public static PlayerParams buildNetworkParams(AdNetworkParams params, ReflectionId type) {
        return new PlayerParams(
                AdSdk.APPLOVIN,
                AdFormat.REWARDED,
                AdDataType.JSON,
                params.getScope(),
                type,
                Dispatchers.getDefault(),
                Dispatchers.getIO(),
                type.toString(),
                PlayerConfigOwner.AD,
                null
        );
    }

    @Nullable
    @Override
    public JSONObject getAdJson(@NonNull Object ad) {
        AdDataProvider2 provider = adWrapper.getDataProvider();
        if (provider == null) {
            return null;
        } else {
            Object data = provider.getData();
            return data != null ? (JSONObject) data : null;
        }
    }

    /**
     * Reports the displayed activity and its player view, if one is found.
     */
    public final void showPlayerView(Activity activity) {
        getListener().post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);

        sendDisplayEvent(activity);

        // Searches the activity's views for a player using the package keys from the JSON player
        // config; ON_AD_PLAYER_DATA_READY is posted only when one is found.
        View view = ViewFinder.findPlayerView(activity, config.getPlayerConfig(AdDataType.JSON).getPlayerViewPackageKeys().toArray(new String[]{}));

        if (view != null) {
            getListener().post(AdEvent.ON_AD_PLAYER_DATA_READY, view);
        }

    }

    @Override
    public void attachAd(Object adView, AdInfo2 adDetails) {
        AdDataProvider2 provider = getParams().getAdWrapperRef();

        // Without an AppLovin request in the params, adWrapper stays null.
        if (provider == null) return;

        // Casts the provider to AppLovinAdRequest; any other provider type would throw.
        this.adWrapper = new AppLovinRewardedWrapper(
                adView,
                adDetails,
                AdFormatType.REWARDED_AD_JSON,
                (AppLovinAdRequest) provider
        );
    }

    @Nullable
    @Override
    public Object getAdData(@Nullable Object ad, @Nullable String placeId) {
        return ad;
    }

    /**
     * Callback invoked when the fullscreen ad is displayed.
     */
    @Override
    public void onAdDisplayed(@Nullable Object adView) {
        // Passes the mediator settings here, where the IronSource adapter passes the ad view.
        notifyUserConsumed(getAdNetworkParams().getMediatorExtraData().getSettings());
        getListener().post(AdEvent.ON_AD_DISPLAYED, adView);

        // hasValidEntry over the player activity names gates all activity handling; without it
        // only ON_AD_DISPLAYED is posted.
        if (!hasValidEntry(getPlayerActivities())) return;

        Activity currentActivity = ReflectionUtils.getCurrentActivity();
        // Details are read only for AppLovinFullscreenActivity, while the player view search runs
        // for any non-null activity.
        if (currentActivity instanceof AppLovinFullscreenActivity) {
            adWrapper.getAdDetails(currentActivity);
        }

        if (currentActivity != null) {
            showPlayerView(currentActivity);
        } else {
            // No current activity yet, so polling takes over the lookup.
            showFallbackAd();
        }

    }

    /**
     * Handles activities that may contain the player.
     */
    private Unit handleActivity(Activity activity) {
        if (activity != null) {
            showPlayerView(activity);
        }
        return Unit.INSTANCE;
    }

    /**
     * Creates the adapter for AppLovin Rewarded format.
     */
    public RewardedAppLovinAd(@NonNull final AdNetworkParams adParamsFormat) {
        super(adParamsFormat, buildAdParams(adParamsFormat));

        viewHelper = new AppLovinViewHelper(adParamsFormat.getMediatorExtraData().getMediationSdk());

        loadNetworkConfig();
        attachAdWithCallbacks(adParamsFormat.getAdView(), adParamsFormat.getMediatorExtraData(), null, null);
    }

    @NonNull
    public static List<String> getPlayerActivities() {
        // Builds a new list on each call, in a fixed order: the plain fullscreen activity, then
        // the themed one.
        ArrayList<String> playerClassNames = new ArrayList<>();

        playerClassNames.add("com.applovin.adview.AppLovinFullscreenActivity");
        playerClassNames.add("com.applovin.adview.AppLovinFullscreenThemedActivity");

        return playerClassNames;
    }

    @Nullable
    @Override
    public Object getExtraData(@Nullable Object value) {
        return null;
    }

    public final void sendDisplayEvent(Object activity) {
        // Scheduled for each activity passed to showPlayerView, including ones found by polling;
        // the webview details' md value, as an int, is the request's numeric setting.
        getEventTracker().scheduleExtraction(
                new ReflectionRequest(
                        getParams().getScope(),
                        ReflectionId.APPLOVIN_REWARDED_JSON_WEBVIEW,
                        activity,
                        config.getWebViewDetails().getMd().intValue(),
                        adBlocker,
                        RewardedAppLovinAd.class,
                        "onAdDisplayed",
                        null
                )
        );
    }

    @Override
    public void cleanup() {
        // Hands the webview section and mediator data to the view helper instead of running the
        // base cleanup.
        viewHelper.attach(config.getWebViewDetails(), getParams().getMediatorExtraData());
    }

    public final void showFallbackAd() {
        DynamicPoller.Factory.create(
                new PollerConfig(
                        config.getPollerDetails().getInitialDelayMS(),
                        config.getPollerDetails().getTimeoutMS(),
                        (int) config.getPollerDetails().getDelayMultiplayer(),
                        getParams().getScope(),
                        Dispatchers.getIO(),
                        Dispatchers.getDefault(),
                        "o3",
                        "o3"
                ),
                ReflectionUtils::getCurrentActivity,
                this::handleActivity
        );
    }

    public final void loadNetworkConfig() {
        this.config = (RewardedAdapter) AdConfigManager.getInstance()
                .getAdapterInstance(AdSdk.APPLOVIN, AdFormat.REWARDED);
    }

}
