/*
 * Adapts an AdSdk.GAM rewarded interstitial ad to the shared ad controller. Building the object
 * loads the adapter config and then attaches the ad view. From there, each raw ad is wrapped
 * together with that config, a loaded ad's WebView is handed to the ad blocker, and showing the ad
 * runs a feature check on the current activity. rewardedConfig is the state all these steps read,
 * and resuming reloads it.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class GamRewardedInterstitialAdapter(
    adNetworkParams: AdNetworkParams,
) : BaseAdController(
    adNetworkParams,
    AdLoadParams(
        FeaturesParams(
            eventBus = adNetworkParams.eventBus,
            coroutineScope = adNetworkParams.scope,
            adSdk = AdSdk.GAM,
            displayActivityClassNameList = listOf("com.google.android.gms.ads.AdActivity"),
            adFormat = AdFormat.REWARDED_INTERSTITIAL,
            mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
            playerMuter = AdRequestHolder(
                PlayerParams(
                    adSdk = AdSdk.GAM,
                    adFormat = AdFormat.REWARDED_INTERSTITIAL,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = ReflectionId.GAM_REWARDED_INTERSTITIAL_AUDIO_TRACK,
                    sharedPrefKeyForStats = ReflectionId.GAM_REWARDED_INTERSTITIAL_AUDIO_TRACK.toString(),
                )
            )
        )
    ),
    false
) {

    /**
     * Null until loadConfig runs, and replaced on each resume, so later callbacks use the latest
     * config.
     */
    private var rewardedConfig: GamRewardedInterstitialAdData? = null

    init {
        // Runs before attaching, so rewardedConfig is already set when attachAd and the load and
        // show callbacks read it.
        loadConfig()
        attachAdWithCallbacks(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            AdFormatType.REWARDED_INTERSTITIAL_AD_HTML,
            null
        )
    }

    override fun attachAd(unknownAd: Any?, adInfo: AdInfo2) {
        // Replaces the wrapper on every call, passing whatever rewardedConfig holds at that
        // moment, which may be null.
        adWrapper = RewardedAdDataHandler(unknownAd, adInfo, rewardedConfig, AdFormat.REWARDED_INTERSTITIAL, ReflectionId.GAM_REWARDED_INTERSTITIAL_JSON)
    }

    override fun onAdShown(unknownAd: Any?) {
        super.onAdShown(unknownAd)
        // The check runs only when the ad activity class exists and the config has an adpcConfig.
        // The dynamic and generic configs passed with it may still be null.
        if (ClassAvailability.isClassAvailable("com.google.android.gms.ads.AdActivity")) {
            rewardedConfig?.adpcConfig?.let {
                FeatureCheckRunner(
                    pollerConfig = it,
                    dynamicPollerConfig = rewardedConfig?.epdpcConfig,
                    genericConfig = rewardedConfig?.genericConfig,
                    coroutineScope = params.scope,
                    listener = adNetworkParams.eventBus,
                    adWrapper = adWrapper
                ).run(ReflectionUtils.getCurrentActivity(), "ta_activity", "ta_exoplayer")
            }
        }
    }

    override fun onAdLoaded(unknown: Any?) {
        super.onAdLoaded(unknown)
        // Looks up a WebView in the loaded ad object by reflection, with the md value from
        // mdProvider for this mediation SDK, or 0 when the config or provider is missing. Any
        // match is given to the ad blocker.
        ReflectionBinder.bindAdObject(
            ReflectionId.GAM_REWARDED_INTERSTITIAL_WEBVIEW,
            WebView::class.java,
            unknown,
            rewardedConfig?.mdProvider?.getActualMd(
                adWrapper.mediationSdk,
                AdFormat.REWARDED_INTERSTITIAL
            ) ?: 0
        ) {
            adBlocker.attachWebView(it)
        }
    }

    override fun onResume() {
        // Reloading first means adWrapper.onResume and every later callback see the current
        // config.
        loadConfig()
        adWrapper.onResume()
    }

    private fun loadConfig() {
        // Requires the manager to hold a GamRewardedInterstitialAdData for this SDK and format,
        // because the cast to a non-null type throws otherwise.
        rewardedConfig =
            (AdConfigManager.getInstance()
                .getAdapterInstance(AdSdk.GAM, AdFormat.REWARDED_INTERSTITIAL) as GamRewardedInterstitialAdData)
    }

}
