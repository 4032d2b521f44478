/*
 * Tracks AppLovin rewarded ads across load and display. On load it stores tracking patterns taken
 * from the wrapper's data and reports the ad as validated on display. On show it polls for the
 * AppLovin fullscreen activity, and handleActivity then queues WebView extraction for the activity
 * and the ad object, posts player and activity events, and passes the activity to the wrapper.
 * Each extracted WebView is checked against the patterns stored at load, and release clears that
 * pattern set.
 */
package p.haeg.adnetwork;


import kotlinx.coroutines.Dispatchers;
import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.applovin.adview.AppLovinFullscreenActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * The logic for handling AppLovin's Rewarded Ads.
 * This class inherits from BaseAdController and overrides the methods it needs.
 */
public class AppLovinRewardedAdapter extends BaseAdController {

    /**
     * Rewarded config from the manager, reloaded on each resume; it supplies poller timing, player
     * package keys and the WebView depth.
     */
    public RewardedAdapter sdk;
    /**
     * Replaced on every load from the wrapper's data; it is null before the first load, and in
     * that case handleWebView skips the check.
     */
    public Set<String> trackingPatterns;
    /**
     * Built from the mediation SDK and used only in cleanup.
     */
    public final AppLovinViewHelper viewabilityHelper;

    public AppLovinRewardedAdapter(@NonNull AdNetworkParams adParams) {
        super(adParams, createAdRequest(adParams), false);
        viewabilityHelper = new AppLovinViewHelper(adParams.getMediatorExtraData().getMediationSdk());

        loadSdk();
        // Unlike the banner adapter, no mediator params object is passed here.
        attachAdWithCallbacks(adParams.getAdView(), adParams.getMediatorExtraData(), null, null);
    }


    public final void loadSdk() {
        this.sdk = (RewardedAdapter) AdConfigManager.getInstance().getAdapterInstance(AdSdk.APPLOVIN, AdFormat.REWARDED);
    }

    @Override
    public void onResume() {
        loadSdk();
    }

    @Override
    public void onAdShown(Object adObject) {
        super.onAdShown(adObject);

        // If hasValidEntry accepts the two fullscreen class names, the poller below starts with
        // the config's delay, timeout and multiplier. The multiplier is cast to int, so 1.5
        // becomes 1.
        if (!hasValidEntry(getActivityClassNames())) {
            return;
        }

        // Poll for the AppLovin fullscreen activity and handle it once found
        DynamicPoller
                .Factory
                .start(
                        new PollerConfig(
                                sdk.getPollerDetails().getInitialDelayMS(),
                                sdk.getPollerDetails().getTimeoutMS(),
                                (int) sdk.getPollerDetails().getDelayMultiplayer(),
                                getParams().getScope(),
                                Dispatchers.getIO(),
                                Dispatchers.getDefault(),
                                "q3",
                                "AppLovinFullscreenActivity"
                        ),
                        AppLovinRewardedAdapter::getCurrentActivity,
                        new FunctionDispatcher(this, adObject, 2)
                );
    }

    /**
     * Fully qualified names of the two AppLovin fullscreen activities. A new list is built on each
     * call, and the same list also feeds the feature params in createAdRequest.
     */
    public static List<String> getActivityClassNames() {
        List<String> params = new ArrayList<>();
        params.add("com.applovin.adview.AppLovinFullscreenActivity");
        params.add("com.applovin.adview.AppLovinFullscreenThemedActivity");
        return params;
    }

    /**
     * Static bridge into the private handleActivity; it returns Unit for Kotlin-style callers.
     */
    public static kotlin.Unit handleActivityOf(AppLovinRewardedAdapter adapter, Object adObject, AppLovinFullscreenActivity activity) {
        return adapter.handleActivity(adObject, activity);
    }

    private kotlin.Unit handleActivity(Object adObject, AppLovinFullscreenActivity activity) {
        // activity is null when getCurrentActivity found no AppLovin fullscreen activity, and in
        // that case only the ad object is searched for a WebView.
        if (activity != null) {
            // Both the activity and the ad object are queued for extraction, and each WebView
            // found reports to handleWebView.
            notifyDisplayed(activity);
            notifyDisplayed(adObject);

            // The player view is searched with the MRAID player package keys, and the player event
            // is posted only when a view is found.
            String[] packageKeys = sdk.getPlayerConfig(AdDataType.MRAID).getPlayerViewPackageKeys().toArray(new String[0]);
            View playerView = ViewFinder.findPlayerView(activity, packageKeys);
            if (playerView != null) {
                getListener().post(AdEvent.ON_AD_PLAYER_DATA_READY, playerView);
            }

            // The wrapper receives the activity before the displayed event is posted.
            adWrapper.onActivity(activity);

            getListener().post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
        } else {
            notifyDisplayed(adObject);
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Reads the tracking patterns of the loaded ad and reports that it is validated on display.
     *
     * @param adInterface The loaded ad object.
     */
    @Override
    public void onAdLoaded(Object adInterface) {
        super.onAdLoaded(adInterface);
        adWrapper.onAdLoaded(adInterface);
        AdDataProvider2<?> adIdentifiers = adWrapper.getDataProvider();
        JSONObject adConfig = null;
        // The provider or its data may be missing, which leaves adConfig null. Data of any other
        // type than JSONObject fails the cast below.
        if (adIdentifiers != null && adIdentifiers.getData() != null) {
            adConfig = (JSONObject) adIdentifiers.getData();
        }
        trackingPatterns = ClassAvailability.toStringSet(adConfig);
        // Without an event listener config, the not-verified report is skipped.
        if (getParams().getEventListenerConfig() != null) {
            getParams().getAdNetworkConfig().reportNotVerified(
                    getParams().getMediatorExtraData().getAdObject(),
                    AdFormat.REWARDED,
                    AdSdk.APPLOVIN,
                    getParams().getMediatorExtraData().getAdUnitId(),
                    DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                    getParams().getEventListenerConfig(),
                    getParams().getAhListener()
            );
        }
    }

    public static kotlin.Unit handleWebViewOf(AppLovinRewardedAdapter adapter, WebView webView) {
        return adapter.handleWebView(webView);
    }

    private kotlin.Unit handleWebView(WebView webView) {
        // The WebView is wrapped in a weak reference, so the check does not keep it alive.
        if (trackingPatterns != null) {
            checkBlockedView(new WeakReference<WebView>(webView), trackingPatterns);
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void cleanup() {
        // Uses the current sdk field, so a cleanup after a resume uses the reloaded WebView
        // details.
        viewabilityHelper.attach(sdk.getWebViewDetails(), getParams().getMediatorExtraData());
    }

    @Override
    public void release() {
        super.release();
        // The field is read once into a local, so the null check and clear act on the same set.
        Set<String> trackingPatterns = this.trackingPatterns;
        if (trackingPatterns != null) {
            trackingPatterns.clear();
        }
    }

    @Override
    public void attachAd(Object adInstance, AdInfo2 adInfo) {
        AdDataProvider2<?> adRequest = getParams().getAdWrapperRef();
        // Without a stored ad request, no wrapper is built and adWrapper keeps its previous value.
        if (adRequest == null) {
            return;
        }
        // The stored request is cast to AppLovinAdRequest, and the third argument is null.
        adWrapper = new AppLovinRewardedWrapper(adInstance, adInfo, null, (AppLovinAdRequest) adRequest);
    }

    public static AdLoadParams createAdRequest(AdNetworkParams adParams) {
        return new AdLoadParams(
                new FeaturesParams(
                        adParams.getEventBus(),
                        adParams.getScope(),
                        AdSdk.APPLOVIN,
                        getActivityClassNames(),
                        AdFormat.REWARDED,
                        adParams.getMediatorExtraData().getMediationSdk(),
                        adParams.getMediatorExtraData().getAdUnitId(),
                        createPlayer(adParams))
        );
    }

    /**
     * Chooses the player handler by platform support: with AudioTrack support it returns an
     * AdRequestHolder keyed by the audio-track id, otherwise a MediaPlayerHandler keyed by the
     * media-player id.
     */
    public static PlayerHandler createPlayer(AdNetworkParams adParams) {
        if (AudioTrackSupport.INSTANCE.isSupported()) {
            return new AdRequestHolder(
                    createMediaInfo(adParams, ReflectionId.APPLOVIN_REWARDED_MRAID_AUDIO_TRACK)
            );
        } else {
            return new MediaPlayerHandler(
                    createMediaInfo(adParams, ReflectionId.APPLOVIN_REWARDED_MRAID_MEDIA_PLAYER)
            );
        }
    }

    /**
     * The reflection id also serves as the player's name through toString.
     */
    public static PlayerParams createMediaInfo(AdNetworkParams adParams, ReflectionId playerKey) {
        return new PlayerParams(
                AdSdk.APPLOVIN,
                AdFormat.REWARDED,
                AdDataType.MRAID,
                adParams.getScope(),
                playerKey,
                Dispatchers.getDefault(),
                Dispatchers.getIO(),
                playerKey.toString(),
                PlayerConfigOwner.AD,
                null
        );
    }

    /**
     * Queues extraction of the rewarded WebView from the given object, at the config depth for the
     * wrapper's SDK. intValue unboxes the depth, so a null depth throws here.
     */
    public final void notifyDisplayed(Object callbackInstance) {
        ReflectionRequest request = new ReflectionRequest(
                getParams().getScope(),
                ReflectionId.APPLOVIN_REWARDED_WEBVIEW,
                callbackInstance,
                sdk.getWebViewDetails().getActualMd(adWrapper.getAdSdk(), AdFormat.REWARDED).intValue(),
                adBlocker,
                AppLovinRewardedAdapter.class,
                "onAdDisplayed",
                webView -> handleWebViewOf(this, (WebView) webView)
        );
        getEventTracker().scheduleExtraction(request);
    }

    /**
     * Returns the foreground activity only when it is an AppLovin fullscreen activity; otherwise,
     * including when no activity is current, it returns null.
     */
    public static AppLovinFullscreenActivity getCurrentActivity() {
        Activity activity = ReflectionUtils.getCurrentActivity();
        if (activity instanceof AppLovinFullscreenActivity) {
            return (AppLovinFullscreenActivity) activity;
        } else {
            return null;
        }
    }

}
