/*
 * Controls an AdMob rewarded ad. The constructor builds the feature parameters: the AdActivity
 * class name, the rewarded format and a rewarded audio-track player handler. It then loads the
 * rewarded config and attaches the ad. attachAd wraps the ad object with that config, onAdLoaded
 * binds the ad's WebView by reflection and hands it to adBlocker, and onAdShown runs feature
 * checks on the current activity. rewardedConfig is shared state that attachAd, onAdLoaded and
 * onAdShown all read, so it must be loaded before any of them runs.
 */
package p.haeg.adnetwork;


import kotlinx.coroutines.Dispatchers;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

public class AdMobRewardedAdapter extends BaseAdController {

    public AdMobRewardedConfig rewardedConfig;

    public AdMobRewardedAdapter(@NonNull AdNetworkParams adNetworkParams) {
        // The player config is built by a static method because instance state cannot be used
        // before super returns.
        super(adNetworkParams, buildPlayerConfig(adNetworkParams), false);
        // Must run before attachAdWithCallbacks, because attachAd passes rewardedConfig into the
        // wrapper and would otherwise pass null.
        loadRewardedConfig();
        attachAdWithCallbacks(adNetworkParams.getAdView(), adNetworkParams.getMediatorExtraData(), AdFormatType.REWARDED_AD_HTML, null);
    }

    public static AdLoadParams buildPlayerConfig(AdNetworkParams adNetworkParams) {
        FeaturesParams featuresParams = new FeaturesParams(adNetworkParams.getEventBus(), adNetworkParams.getScope(), AdSdk.ADMOB,
                MiscUtilsKt.wrapInList("com.google.android.gms.ads.AdActivity"), AdFormat.REWARDED,
                adNetworkParams.getMediatorExtraData().getMediationSdk(),
                adNetworkParams.getMediatorExtraData().getAdUnitId(),
                buildRewardedAudioTrack(adNetworkParams)
        );

        return new AdLoadParams(featuresParams);
    }

    @Override
    public void attachAd(Object adObject, AdInfo2 adData) {
        // The wrapper receives the config object that is current at attach time, tagged with the
        // rewarded format and the AdMob rewarded JSON reflection id.
        this.adWrapper = new RewardedAdDataHandler(adObject, adData, rewardedConfig, AdFormat.REWARDED, ReflectionId.ADMOB_REWARDED_JSON);
    }

    @Override
    public void onAdLoaded(Object adObject) {
        // The base load handling runs first, so adWrapper is set before getAdKey is read below.
        super.onAdLoaded(adObject);
        // Looks up a WebView inside the ad object by reflection, using the metadata that
        // rewardedConfig selects for this ad's key. The WebView it finds goes straight to
        // adBlocker.loadWebView.
        ReflectionBinder.bindAdObject(ReflectionId.ADMOB_REWARDED_WEBVIEW,
                WebView.class,
                adObject,
                rewardedConfig.getMetaData().getActualMd(adWrapper.getAdKey(), AdFormat.REWARDED),
                adBlocker::loadWebView);
    }

    @Override
    public void onAdShown(Object adObject) {
        super.onAdShown(adObject);
        // Builds the checker from the three sub-configs, the shared scope, the listener and the ad
        // wrapper, then runs it against whatever activity is current when the ad is shown.
        new FeatureCheckRunner(
                rewardedConfig.getAdpcConfig(),
                rewardedConfig.getEpdpcConfig(),
                rewardedConfig.getGenericConfig(),
                getAdNetworkParams().getScope(),
                getListener(),
                adWrapper
        ).run(ReflectionUtils.getCurrentActivity(), "b1_activity", "b1_exoplayer");
    }

    public static PlayerHandler buildRewardedAudioTrack(AdNetworkParams adNetworkParams) {
        // The data type is UNKNOWN. Work is split between the Default and IO dispatchers, and the
        // audio-track reflection id's string form serves as the handler's tag.
        return new AdRequestHolder(new PlayerParams(
                AdSdk.ADMOB,
                AdFormat.REWARDED,
                AdDataType.UNKNOWN,
                adNetworkParams.getScope(),
                ReflectionId.ADMOB_REWARDED_AUDIO_TRACK,
                Dispatchers.getDefault(),
                Dispatchers.getIO(),
                ReflectionId.ADMOB_REWARDED_AUDIO_TRACK.toString(),
                PlayerConfigOwner.AD,
                null
        ));
    }

    @Override
    public void onResume() {
        // The config is re-read first, and adWrapper must already exist, or the next call throws a
        // NullPointerException.
        loadRewardedConfig();
        adWrapper.onResume();
    }

    public final void loadRewardedConfig() {
        // The cast throws a ClassCastException if the instance registered for ADMOB/REWARDED is
        // not an AdMobRewardedConfig.
        rewardedConfig = (AdMobRewardedConfig) AdConfigManager.getInstance().getAdapterInstance(AdSdk.ADMOB, AdFormat.REWARDED);
    }

}
