package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * Adapter for GAM rewarded interstitials. The listed AdActivity class name is the activity the
 * feature listeners watch for this format.
 */
internal class GamRewardedInterstitialAdapter(
    adNetworkParams: AdNetworkParams,
) : BaseAdController(
    adNetworkParams,
    AdLoadParams(
        featuresParams = FeaturesParams(
            eventBus = adNetworkParams.eventBus,
            coroutineScope = adNetworkParams.scope,
            adNetworkType = AdSdk.GAM,
            activityListenerClassNames = listOf("com.google.android.gms.ads.AdActivity"),
            adFormat = AdFormat.REWARDED_INTERSTITIAL,
            adSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            moduleName = adNetworkParams.mediatorExtraData.adUnitId,
            adRequest = AdRequestHolder(
                playerParams = PlayerParams(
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
     * Declared above init, so its null initializer runs before loadConfig assigns the config, not
     * after it.
     */
    private var rewardedConfig: GamRewardedInterstitialAdData? = null

    init {
        // attachAd reads rewardedConfig, so the config is loaded before the ad is attached.
        loadConfig()
        attachAdWithCallbacks(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            AdFormatType.REWARDED_INTERSTITIAL_AD_HTML,
            null
        )
    }

    override fun attachAd(unknownAd: Any?, adInfo: AdInfo?) {
        // The bridge is rebuilt on each attach, and it gets the config as is, which may be null.
        metaDataBridge = RewardedAdDataHandler(unknownAd, adInfo, rewardedConfig, AdFormat.REWARDED_INTERSTITIAL, ReflectionId.GAM_REWARDED_INTERSTITIAL_JSON)
    }

    override fun startPollerIfAdActivity(unknownAd: Any?) {
        super.startPollerIfAdActivity(unknownAd)
        // The poller runs only when the GMS AdActivity class is present and a pollerConfig exists.
        // Otherwise only the base poller runs.
        if (isClassAvailable("com.google.android.gms.ads.AdActivity")) {
            rewardedConfig?.pollerConfig?.let {
                FeatureCheckRunner(
                    specificConfig = it,
                    specificConfigFallback = rewardedConfig?.pollerConfigFallback,
                    genericConfig = rewardedConfig?.genericConfigDetails,
                    coroutineScope = params.coroutineScope,
                    eventBus = eventBus,
                    adMetaData = metaDataBridge
                ).run(ReflectionUtils.currentActivity, "ta_activity", "ta_exoplayer")
            }
        }
    }

    override fun onAdLoaded(unknown: Any?) {
        super.onAdLoaded(unknown)
        ReflectionId.GAM_REWARDED_INTERSTITIAL_WEBVIEW.castSafely<WebView>(
            unknown,
            rewardedConfig?.genericDetailsForMd?.getActualMd(
                metaDataBridge.getAdFormat(),
                AdFormat.REWARDED
            )
        ) {
            // Runs only with the ad cast to WebView, which is then handed to the ad blocker.
            adBlocker.onWebView(it)
        }
    }

    override fun onResume() {
        // The config is reloaded on resume so the bridge resumes against the current adapter
        // config.
        loadConfig()
        metaDataBridge.onResume()
    }

    private fun loadConfig() {
        // getAdapterInstance must return GamRewardedInterstitialAdData. A null or other type makes
        // this cast throw.
        rewardedConfig =
            (AdConfigManager.getInstance()
                .getAdapterInstance(AdSdk.GAM, AdFormat.REWARDED_INTERSTITIAL) as GamRewardedInterstitialAdData)
    }

}
