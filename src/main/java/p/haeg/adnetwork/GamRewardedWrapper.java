/*
 * Wraps a GAM rewarded HTML ad in the controller base class. super() receives the feature and
 * audio-track player parameters, then the rewarded adapter config is loaded and the ad view is
 * attached with callbacks. The adapter config feeds three steps: the data handler built in
 * attachAd, the feature checks run when the ad is shown, and the WebView lookup on load, whose
 * result goes to the ad blocker.
 */
package p.haeg.adnetwork;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;


public class GamRewardedWrapper extends BaseAdController {

    public GamRewardedConfig gamAdapter;

    @Override
    public void attachAd(Object adRef, AdInfo2 adMd) {
        // Hands the current gamAdapter to the data handler, so the handler keeps whichever config
        // was loaded when this runs.
        this.adWrapper = new RewardedAdDataHandler(adRef, adMd, gamAdapter, AdFormat.REWARDED, ReflectionId.GAM_REWARDED_JSON);
    }

    public GamRewardedWrapper(@NonNull AdNetworkParams adNetworkParams) {
        super(
                adNetworkParams,
                new AdLoadParams(new FeaturesParams(
                        adNetworkParams.getEventBus(),
                        adNetworkParams.getScope(),
                        AdSdk.GAM,
                        MiscUtilsKt.wrapInList("com.google.android.gms.ads.AdActivity"),
                        AdFormat.REWARDED,
                        adNetworkParams.getMediatorExtraData().getMediationSdk(),
                        adNetworkParams.getMediatorExtraData().getAdUnitId(),
                        new AdRequestHolder(new PlayerParams(
                                AdSdk.GAM,
                                AdFormat.REWARDED,
                                AdDataType.UNKNOWN,
                                adNetworkParams.getScope(),
                                ReflectionId.GAM_REWARDED_AUDIO_TRACK,
                                kotlinx.coroutines.Dispatchers.getDefault(),
                                kotlinx.coroutines.Dispatchers.getIO(),
                                ReflectionId.GAM_REWARDED_AUDIO_TRACK.toString(),
                                PlayerConfigOwner.AD,
                                null
                        ))
                )),
                false
        );

        // Loaded before attaching because attachAd, onAdShown and onAdLoaded all read gamAdapter.
        loadGAMAdapter();

        attachAdWithCallbacks(adNetworkParams.getAdView(),
                adNetworkParams.getMediatorExtraData(),
                AdFormatType.REWARDED_AD_HTML,
                null
        );
    }

    @Override
    public void onAdShown(Object activity) {
        super.onAdShown(activity);
        // Runs the checks over the adapter's Adpc, Epdpc and generic configs against the activity
        // from ReflectionUtils rather than the passed argument, with the "ob_activity" and
        // "ob_exoplayer" keys.
        new FeatureCheckRunner(this.gamAdapter.getAdpcConfig(),
                this.gamAdapter.getEpdpcConfig(),
                this.gamAdapter.getGenericConfig(),
                getAdNetworkParams().getScope(),
                getListener(),
                adWrapper
        ).run(
                ReflectionUtils.getCurrentActivity(),
                "ob_activity",
                "ob_exoplayer"
        );
    }

    @Override
    public void onResume() {
        // Only replaces the field with a fresh lookup; the ad wrapper keeps the config it received
        // in attachAd.
        loadGAMAdapter();
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        // The WebView is searched for inside the loaded ad object itself, and the result goes
        // straight to adBlocker.attachWebView.
        ReflectionBinder.bindAdObject(ReflectionId.GAM_REWARDED_WEBVIEW, WebView.class, ad, gamAdapter.getMdProvider().getActualMd(adWrapper.getMediationSdk(), AdFormat.REWARDED),
                adBlocker::attachWebView
        );
    }

    public final void loadGAMAdapter() {
        this.gamAdapter = (GamRewardedConfig) AdConfigManager.getInstance().getAdapterInstance(AdSdk.GAM, AdFormat.REWARDED);
    }

}
