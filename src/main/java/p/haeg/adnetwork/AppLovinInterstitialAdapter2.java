/*
 * Watches AppLovin interstitials. The constructor builds interstitial load parameters, loads the
 * AppLovin interstitial config from AdConfigManager, and then attaches the ad with callbacks. On
 * load, it turns the ad data into the string set that blocked-view checks use, and it reports the
 * ad as not verified when an event-listener config exists. On display, it schedules a reflective
 * lookup of the ad's WebView, which is checked against that set. It then polls for AppLovin's
 * fullscreen activity; once found, the player view and the activity are posted as events and the
 * WebView lookup runs again. The display, load and cleanup paths all read config, which is
 * reloaded on resume.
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

public class AppLovinInterstitialAdapter2 extends BaseAdController {

    public final AppLovinViewHelper audioTracker;
    public Set<String> trackedViews; // used to remove blocked views
    public AppLovinAdSource config;

    public static AdLoadParams createLoadParams(AdNetworkParams request) {

        // Passes the three AppLovin activity class names and an MRAID player handler for audio
        // tracking to the base controller through FeaturesParams.
        return new AdLoadParams(new FeaturesParams(
                request.getEventBus(),
                request.getScope(),
                AdSdk.APPLOVIN,
                getActivityClassNames(),
                AdFormat.INTERSTITIAL,
                request.getMediatorExtraData().getMediationSdk(),
                request.getMediatorExtraData().getAdUnitId(), createPlayerHandler(request))
        );
    }

    public static PlayerHandler createPlayerHandler(AdNetworkParams request) {
        return new AdRequestHolder(new PlayerParams(
                AdSdk.APPLOVIN,
                AdFormat.INTERSTITIAL,
                AdDataType.MRAID,
                request.getScope(),
                ReflectionId.APPLOVIN_INTERSTITIAL_MRAID_AUDIO_TRACK,
                Dispatchers.getDefault(),
                Dispatchers.getIO(),
                ReflectionId.APPLOVIN_INTERSTITIAL_MRAID_AUDIO_TRACK.toString(),
                PlayerConfigOwner.AD,
                null
        ));
    }

    public AppLovinInterstitialAdapter2(@NonNull AdNetworkParams request) {
        // The flag is true only when the request carries an event-listener config, which is the
        // same condition onAdLoaded uses to report the ad as not verified.
        super(request, createLoadParams(request), request.getEventListenerConfig() != null);
        audioTracker = new AppLovinViewHelper(request.getMediatorExtraData().getMediationSdk());
        // config is loaded before the ad is attached; the display, load and cleanup paths all
        // dereference it.
        loadConfig();
        attachAdWithCallbacks(request.getAdView(), request.getMediatorExtraData(), null, new DataEnricher());
    }

    @Override
    public void onAdDisplayed(Object adView) {
        super.onAdDisplayed(adView);
        // The WebView lookup is scheduled here and again in handleFullscreenActivity. It therefore
        // runs both for the ad view as first shown and after the fullscreen activity appears.
        reportDisplayed(adView);
        // Polling starts only when hasValidEntry accepts the activity name list; otherwise only
        // the first WebView lookup happens.
        if (!hasValidEntry(getActivityClassNames())) {
            return;
        }

        // The poller's delays come from the config's poller details. The delay multiplier is
        // truncated to int, so 1.5 becomes 1 and 2.9 becomes 2.
        PollerConfig pollerConfig = new PollerConfig(
                config.getPollerDetails().getInitialDelayMS(),
                config.getPollerDetails().getTimeoutMS(),
                (int) config.getPollerDetails().getDelayMultiplayer(),
                getParams().getScope(),
                "d3",
                "AppLovinFullscreenActivity");

        // poll until the fullscreen activity is shown
        DynamicPoller.Factory.start(
                pollerConfig,
                AppLovinInterstitialAdapter2::findFullscreenActivity,
                activity -> handleFullscreenActivity(adView, (AppLovinFullscreenActivity) activity)
        );
    }

    /**
     * Reads the resumed activity by reflection and returns it only if it is an
     * AppLovinFullscreenActivity, otherwise null.
     */
    public static AppLovinFullscreenActivity findFullscreenActivity() {
        Activity activity = ReflectionUtils.getCurrentActivity();
        if (activity instanceof AppLovinFullscreenActivity) {
            return (AppLovinFullscreenActivity) activity;
        }
        return null;
    }
    /**
     * Poller callback. A null activity does nothing. Otherwise it searches the activity for the
     * player view using the MRAID player's package keys and posts that view if found. It then
     * gives the activity to the wrapper, posts the activity event and repeats the WebView lookup.
     * It returns Unit to fit the Kotlin function type.
     */
    kotlin.Unit handleFullscreenActivity(Object adView,AppLovinFullscreenActivity activity) {
        if (activity != null) {
            View appLovinRootView = ViewFinder.findPlayerView(activity, config.getPlayerConfig(AdDataType.MRAID).getPlayerViewPackageKeys().toArray(new String[]{}));
            if (appLovinRootView != null) {
                getListener().post(AdEvent.ON_AD_PLAYER_DATA_READY, appLovinRootView);
            }
            adWrapper.onActivity(activity);
            getListener().post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity);
            reportDisplayed(adView);
        }
        return kotlin.Unit.INSTANCE;
    }

    private kotlin.Unit handleWebView(WebView webView) {
        // trackedViews stays null until onAdLoaded sets it, so a WebView found before load is not
        // checked.
        if (trackedViews != null) {
            checkBlockedView(new WeakReference<>(webView), trackedViews);
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void attachAd(Object ad, AdInfo2 adInfo) {
        AdDataProvider2 adDataProvider = getParams().getAdWrapperRef();
        // With no ad wrapper reference in the request, adWrapper is left as it was. The cast below
        // requires the reference to be an AppLovinAdRequest.
        if (adDataProvider == null) {
            return;
        }
        adWrapper = new AppLovinRewardedWrapper(
                ad,
                adInfo,
                null,
                (AppLovinAdRequest) adDataProvider
        );
    }

    @Override
    public void release() {
        super.release();
        if (trackedViews != null) {
            // Clears the set in place. A later handleWebView call still runs its check, just
            // against no entries.
            trackedViews.clear();
        }
    }

    @Override
    public void onResume() {
        // Re-fetches the config on each resume. This replaces the instance that the display and
        // cleanup paths read afterwards.
        loadConfig();
    }

    public static List<String> getActivityClassNames() {
        ArrayList<String> activityClassNames = new ArrayList<>();
        activityClassNames.add("com.applovin.adview.AppLovinFullscreenActivity");
        activityClassNames.add("com.applovin.adview.AppLovinFullscreenThemedActivity");
        activityClassNames.add("com.applovin.sdk.AppLovinWebViewActivity");
        return activityClassNames;
    }

    public final void reportDisplayed(Object adView) {
        // The extraction's path version comes from getActualMd for the wrapper's mediation SDK and
        // the interstitial format. Each WebView it yields is passed to handleWebView.
        getEventTracker().scheduleExtraction(new ReflectionRequest(
                getParams().getScope(),
                ReflectionId.APPLOVIN_INTERSTITIAL_WEBVIEW,
                adView,
                config.getWebViewDetails().getActualMd(adWrapper.getMediationSdk(),AdFormat.INTERSTITIAL),
                adBlocker,
                AppLovinInterstitialAdapter2.class,
                "onAdDisplayed",
                webView -> handleWebView((WebView) webView)
        ));
    }

    @Override
    public void cleanup() {
        // Hands the web-view details and the mediator data to audioTracker when the controller is
        // cleaned up.
        audioTracker.attach(config.getWebViewDetails(), getParams().getMediatorExtraData());
    }

    public final void loadConfig() {
        config = (AppLovinAdSource)AdConfigManager.getInstance().getAdapterInstance(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL);
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        adWrapper.onAdLoaded(ad);
        AdDataProvider2 adDataProvider = adWrapper.getDataProvider();
        JSONObject adDataObj = null;
        if (adDataProvider != null && adDataProvider.getData() != null) {
            adDataObj = (JSONObject) adDataProvider.getData();
        }

        // Replaces the tracked set on every load. When there is no ad data, toStringSet is called
        // with null.
        trackedViews = ClassAvailability.toStringSet(adDataObj);
       if(getParams().getEventListenerConfig() != null)
       {
           // Reported with reason AD_VALIDATED_ON_DISPLAY, using the mediator's ad object and ad
           // unit id.
           getParams().getAdNetworkConfig().reportNotVerified(getParams().getMediatorExtraData().getAdObject(),AdFormat.INTERSTITIAL,AdSdk.APPLOVIN,getParams().getMediatorExtraData().getAdUnitId(), DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,getParams().getEventListenerConfig(), getParams().getAhListener());
       }
    }
}
