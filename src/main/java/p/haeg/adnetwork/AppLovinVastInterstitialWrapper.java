/*
 * Controls an AppLovin VAST interstitial. The constructor builds load parameters, looks up the
 * AppLovin interstitial adapter and attaches callbacks. attachAd wraps the ad object for the
 * INTERSTITIAL_VAST type. When the ad is displayed, the fullscreen Activity is taken either from
 * the current activity or from a reflection binder callback. That Activity is then passed to the
 * wrapper, searched for a player view, and queued for web view extraction. The adapter's web view
 * details feed the binder, the extraction and the cleanup helper.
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
import java.util.Objects;

public class AppLovinVastInterstitialWrapper extends BaseAdController {

    /**
     * Set by initAdapterRef in the constructor. onAdDisplayed, onActivityDisplayed and cleanup
     * dereference it for web view details and player config.
     */
    public AppLovinAdSource interstitialAdapter;
    public final AppLovinViewHelper vastHelper;

    public AppLovinVastInterstitialWrapper(@NonNull AdNetworkParams AdNetworkParams) {
        // createInterstitialAd is static because it runs before super returns. It can use only the
        // constructor argument.
        super(AdNetworkParams, createInterstitialAd(AdNetworkParams));
        vastHelper = new AppLovinViewHelper(AdNetworkParams.getMediatorExtraData().getMediationSdk());
        initAdapterRef();
        attachAdWithCallbacks(AdNetworkParams.getAdView(), AdNetworkParams.getMediatorExtraData(), null, null);
    }

    public final void initAdapterRef() {
        interstitialAdapter = (AppLovinAdSource) AdConfigManager.getInstance().getAdapterInstance(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL);
    }

    public static AdLoadParams createInterstitialAd(AdNetworkParams AdNetworkParams) {
        return new AdLoadParams(
                new FeaturesParams(
                        AdNetworkParams.getEventBus(),
                        AdNetworkParams.getScope(),
                        AdSdk.APPLOVIN,
                        getActivityNames(),
                        AdFormat.INTERSTITIAL,
                        AdNetworkParams.getMediatorExtraData().getMediationSdk(),
                        AdNetworkParams.getMediatorExtraData().getAdUnitId(),
                        createAudioTrack(AdNetworkParams)
                )
        );
    }

    @Override
    public void attachAd(Object ad, AdInfo2 adInfo2) {
        // Objects.requireNonNull throws NullPointerException if the params hold no ad wrapper
        // reference.
        adWrapper = new AppLovinRewardedWrapper(ad, adInfo2, AdFormatType.INTERSTITIAL_VAST,
                (AppLovinAdRequest) Objects.requireNonNull(getParams().getAdWrapperRef()));
    }

    @Override
    public void onAdDisplayed(@Nullable Object ad) {
        // ON_AD_DISPLAYED is posted before the activity-name check. It is sent even when the
        // method returns early.
        getListener().post(AdEvent.ON_AD_DISPLAYED, ad);
        if (!hasValidEntry(getActivityNames())) return;
        Activity currentActivity = ReflectionUtils.getCurrentActivity();
        // With no current activity, onActivityDisplayed is handed to the binder as its callback,
        // along with the VAST id from the web view details. Otherwise it runs at once.
        if (currentActivity == null) {
            ReflectionBinder.bindAdObject(
                    ReflectionId.APPLOVIN_INTERSTITIAL_VAST_ACTIVITY,
                    Activity.class,
                    ad,
                    interstitialAdapter.getWebViewDetails().getVastMD(),
                    this::onActivityDisplayed
            );
        } else {
            onActivityDisplayed(currentActivity);
        }
    }


    public final void onActivityDisplayed(Activity currentActivity) {
        // This event is posted before the null check, so listeners can receive a null activity.
        getListener().post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, currentActivity);
        if (currentActivity == null) return;
        // Only AppLovinFullscreenActivity instances and their subclasses reach the ad wrapper. The
        // player search and extraction below run for any non-null activity.
        if (currentActivity instanceof AppLovinFullscreenActivity) {
            adWrapper.onActivity(currentActivity);
        }

        // The player config's package keys are copied to an array for the view search. The event
        // is posted only when a matching view is found.
        View playerView = ViewFinder.findPlayerView(currentActivity, interstitialAdapter.getPlayerConfig(AdDataType.VAST).getPlayerViewPackageKeys().toArray(new String[0]));
        if (playerView != null) {
            getListener().post(AdEvent.ON_AD_PLAYER_DATA_READY, playerView);
        }

        // Queues a reflection lookup of the VAST web view in this activity. It passes the VAST id
        // as an int, the blocker, and this class and method name.
        getEventTracker().scheduleExtraction(new ReflectionRequest(
                getParams().getScope(),
                ReflectionId.APPLOVIN_INTERSTITIAL_VAST_WEBVIEW,
                currentActivity,
                interstitialAdapter.getWebViewDetails().getVastMD().intValue(),
                adBlocker,
                AppLovinVastInterstitialWrapper.class,
                "onAdDisplayed",
                null
        ));
    }

    /**
     * Builds the VAST audio track player for AppLovin interstitials. It uses the Default and IO
     * coroutine dispatchers and passes the reflection id both as an enum and as a string.
     */
    public static PlayerHandler createAudioTrack(AdNetworkParams AdNetworkParams) {
        return new AdRequestHolder(
                new PlayerParams(
                        AdSdk.APPLOVIN,
                        AdFormat.INTERSTITIAL,
                        AdDataType.VAST,
                        AdNetworkParams.getScope(),
                        ReflectionId.APPLOVIN_INTERSTITIAL_VAST_AUDIO_TRACK,
                        Dispatchers.getDefault(),
                        Dispatchers.getIO(),
                        ReflectionId.APPLOVIN_INTERSTITIAL_VAST_AUDIO_TRACK.toString(),
                        PlayerConfigOwner.AD,
                        null
                )
        );
    }

    /**
     * Returns a new list on each call, holding the two AppLovin fullscreen activity class names.
     * The load params and onAdDisplayed both use it.
     */
    public static List<String> getActivityNames() {
        List<String> activityNames = new ArrayList<>();
        activityNames.add("com.applovin.adview.AppLovinFullscreenActivity");
        activityNames.add("com.applovin.adview.AppLovinFullscreenThemedActivity");
        return activityNames;
    }

    @Override
    public void destroy() {
        // Base teardown runs before the ad wrapper is destroyed.
        super.destroy();
        adWrapper.destroy();
    }

    @Override
    public void cleanup() {
        // Passes the adapter's web view details and the mediator data to the VAST helper.
        vastHelper.attach(interstitialAdapter.getWebViewDetails(), getParams().getMediatorExtraData());
    }
}
