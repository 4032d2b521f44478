/*
 * Watches an AdMob rewarded interstitial. Construction loads the rewarded config from
 * AdConfigManager and then attaches the ad, so attachAd builds its RewardedAdDataHandler with that
 * config. onAdLoaded binds the ad's WebView to the ad blocker. onAdShown either starts a
 * FeatureCheckRunner, when a poller config exists, or hands the current AdActivity straight to the
 * handler. onResume reloads the config, so later calls see the current instance.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.AdActivity

internal class AdmobRewardedInterstitialAdapter(adNetworkParams: AdNetworkParams) : BaseAdController(
    adNetworkParams,
    AdLoadParams(
        FeaturesParams(
            eventBus = adNetworkParams.eventBus,
            coroutineScope = adNetworkParams.scope,
            adSdk = AdSdk.ADMOB,
            displayActivityClassNameList = listOf("com.google.android.gms.ads.AdActivity"),
            adFormat = AdFormat.REWARDED_INTERSTITIAL,
            mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
            playerMuter = AdRequestHolder(
                PlayerParams(
                    adSdk = AdSdk.ADMOB,
                    adFormat = AdFormat.REWARDED_INTERSTITIAL,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = ReflectionId.ADMOB_REWARDED_INTERSTITIAL_AUDIO_TRACK,
                    sharedPrefKeyForStats = ReflectionId.ADMOB_REWARDED_INTERSTITIAL_AUDIO_TRACK.toString()
                )
            )
        )
    ),
    false
) {
    /**
     * Stays null only until loadRewardedConfig first succeeds. The non-null cast there throws on a
     * missing or mismatched instance, so the field is never set back to null.
     */
    var rewardedConfig: RewardedInterstitialRequest? = null

    /**
     * The config is loaded before attachAdWithCallbacks, so any attachAd it triggers receives a
     * loaded rewardedConfig rather than null.
     */
    init {
        loadRewardedConfig()
        attachAdWithCallbacks(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            AdFormatType.REWARDED_INTERSTITIAL_AD_HTML,
            null,
        )
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // The metadata used for the WebView lookup depends on the mediation SDK recorded in
        // adWrapper. rewardedConfig!! throws if no config was loaded.
        ReflectionBinder.bindAdObject(
                ReflectionId.ADMOB_REWARDED_INTERSTITIAL_WEBVIEW,
                WebView::class.java,
                adObject,
                rewardedConfig!!.mdProvider
                    .getActualMd(adWrapper.mediationSdk, AdFormat.REWARDED_INTERSTITIAL),
            ) { webView ->
                adBlocker.attachWebView(webView)
            }
    }

    override fun onAdShown(adObject: Any?) {
        super.onAdShown(adObject)

        // Nothing runs unless the AdMob AdActivity class is present at runtime.
        if (ClassAvailability.isClassPresent("com.google.android.gms.ads.AdActivity")) {
            val activity = ReflectionUtils.getCurrentActivity()
            var needOverlay = false
            // When adpcConfig is non-null, the poller runs and needOverlay becomes true, which
            // skips the direct activity handling below. The dynamic and generic configs may be
            // null.
            rewardedConfig?.adpcConfig?.let { pollerConfig ->
                val dynamicPollerConfig = rewardedConfig?.epdpcConfig
                val genericConfig = rewardedConfig?.genericConfig
                FeatureCheckRunner(
                    pollerConfig = pollerConfig,
                    dynamicPollerConfig = dynamicPollerConfig,
                    genericConfig = genericConfig,
                    coroutineScope = params.scope,
                    listener = adNetworkParams.eventBus,
                    adWrapper = adWrapper
                ).run(activity, "d1_activity", "d1_exoplayer")
                needOverlay = true
            }
            // Only reached with no poller config, and only an AdActivity is passed on. Any other
            // current activity, or none, posts nothing.
            if (!needOverlay) {
                activity?.let { activity ->
                    if (activity is AdActivity) {
                        adWrapper.onActivity(activity)
                        adNetworkParams.eventBus.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
                    }
                }
            }
        }
    }

    /**
     * Does not call super; it reloads the config and then resumes the handler in that order.
     */
    override fun onResume() {
        loadRewardedConfig()
        adWrapper.onResume()
    }

    fun loadRewardedConfig() {
        rewardedConfig =
            AdConfigManager.getInstance().getAdapterInstance(
                AdSdk.ADMOB, AdFormat.REWARDED_INTERSTITIAL
            ) as RewardedInterstitialRequest
    }

    /**
     * Captures rewardedConfig as it is now. A later reload in onResume does not replace the config
     * held by this handler.
     */
    override fun attachAd(adObject: Any?, mediatorExtraData: AdInfo2) {
        adWrapper = RewardedAdDataHandler(
            adObject,
            mediatorExtraData,
            rewardedConfig,
            AdFormat.REWARDED_INTERSTITIAL,
            ReflectionId.ADMOB_REWARDED_INTERSTITIAL_JSON
        )
    }

}
