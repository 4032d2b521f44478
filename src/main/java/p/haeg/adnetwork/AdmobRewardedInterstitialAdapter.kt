package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.AdActivity

internal class AdmobRewardedInterstitialAdapter(adNetworkParams: AdNetworkParams) : BaseAdController(
    adNetworkParams = adNetworkParams,
    params = AdLoadParams(
        featuresParams = FeaturesParams(
            eventBus = adNetworkParams.eventBus,
            coroutineScope = adNetworkParams.coroutineScope,
            adSdk = AdSdk.ADMOB,
            activityClassNameList = listOf("com.google.android.gms.ads.AdActivity"),
            adFormat = AdFormat.REWARDED_INTERSTITIAL,
            mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            adSdkVersion = adNetworkParams.mediatorExtraData.adSdkVersion,
            volumeTracker = AdRequestHolder(
                PlayerParams(
                    adSdk = AdSdk.ADMOB,
                    adFormat = AdFormat.REWARDED_INTERSTITIAL,
                    coroutineScope = adNetworkParams.coroutineScope,
                    reflectionId = ReflectionId.ADMOB_REWARDED_INTERSTITIAL_AUDIO_TRACK,
                    sharedPrefKeyForStats = ReflectionId.ADMOB_REWARDED_INTERSTITIAL_AUDIO_TRACK.toString()
                )
            )
        )
    ),
    false
) {
    /**
     * Set in init and reloaded on every onResume. The cast in loadRewardedConfig throws if the
     * manager returns null or another type.
     */
    var rewardedConfig: AdmobRewardedInterstitialConfig? = null

    /**
     * The config loads first because attachAd passes rewardedConfig into the wrapper.
     */
    init {
        loadRewardedConfig()
        attachAdWithCallbacks(
            adView = adNetworkParams.adView,
            mediatorExtra = adNetworkParams.mediatorExtraData,
            networkSdkType = AdFormatType.REWARDED_INTERSTITIAL_AD_HTML,
            baseMetaData = null,
        )
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        ReflectionId.ADMOB_REWARDED_INTERSTITIAL_WEBVIEW
            .cast(
                clazz = WebView::class.java,
                objectToCast = adObject,
                baseMetaData = rewardedConfig!!.getConfigBase()
                    .getActualMd(metaDataBridge.getMediatorSdk(), AdFormat.REWARDED),
            ) { webView ->
                adBlocker.onWebViewReady(webView)
            }
    }

    override fun showAd(adObject: Any?) {
        super.showAd(adObject)

        // Checked before AdActivity is referenced, so apps without Google Mobile Ads skip this
        // block.
        if (ClassAvailability.isClassPresent("com.google.android.gms.ads.AdActivity")) {
            val activity = ReflectionUtils.getCurrentActivity()
            // With a poller config, FeatureCheckRunner takes over and direct activity reporting is
            // skipped. Without one, only an AdActivity is reported.
            var needOverlay = false
            rewardedConfig?.pollerConfig?.let { pollerConfig ->
                val dynamicPollerConfig = rewardedConfig?.dynamicPollerConfig
                val genericConfig = rewardedConfig?.genericConfig
                FeatureCheckRunner(
                    pollerConfig = pollerConfig,
                    dynamicPollerConfig = dynamicPollerConfig,
                    genericConfig = genericConfig,
                    coroutineScope = params.scope,
                    listener = listener,
                    adWrapper = metaDataBridge
                ).run(activity, "d1_activity", "d1_exoplayer")
                needOverlay = true
            }
            if (!needOverlay) {
                activity?.let { activity ->
                    if (activity is AdActivity) {
                        metaDataBridge.onActivity(activity)
                        listener.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
                    }
                }
            }
        }
    }

    /**
     * The config is reloaded before the bridge refresh, so later calls see current values.
     */
    override fun onResume() {
        loadRewardedConfig()
        metaDataBridge.refresh()
    }

    fun loadRewardedConfig() {
        rewardedConfig =
            AdConfigManager.getInstance().getAdapterInstance(
                AdSdk.ADMOB, AdFormat.REWARDED_INTERSTITIAL
            ) as AdmobRewardedInterstitialConfig
    }

    override fun attachAd(adObject: Any?, mediatorExtraData: AdInfo2) {
        metaDataBridge = AdmobRewardedInterstitialWrapper(
            adView = adObject,
            adInfo = mediatorExtraData,
            adRequestHolder = rewardedConfig,
            reflectionId = ReflectionId.ADMOB_REWARDED_INTERSTITIAL_JSON
        )
    }

}
