package p.haeg.adnetwork

import android.webkit.WebView
import com.adcolony.sdk.AdColonyInterstitial
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class AdColonyRewardedAdapter(adNetworkParams: AdNetworkParams) :
    BaseAdController(adNetworkParams, createLoadParams(adNetworkParams), false) {

    lateinit var config: AdColonyRewardedConfig

    /**
     * config must load before attaching, because attachAd passes it into the wrapper.
     */
    init {
        loadConfig()
        attachAdWithCallbacks(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun attachAd(adData: Any, params: AdInfo2) {
        adWrapper = AdColonyAdWrapper(
            adData, params, RewardedDataParams(ReflectionId.ADCOLONY_REWARDED_DATA,
                config))
    }

    override fun onResume() {
        adWrapper.onResume()
    }

    override fun onAdDisplayed(adView: Any?) {
        super.onAdDisplayed(adView)

        // The wrapper and event bus both receive the activity that is current at display time.
        val activity = ReflectionUtils.getCurrentActivity()
        adWrapper.onActivity(activity)
        eventBus.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)

        // Polling starts only when the view casts to AdColonyInterstitial.
        SafeCast.cast(
            AdColonyInterstitial::class.java,
            adView,
            config.getObjectDetails().getMd()
        )?.let { instance ->
            val startTime = System.currentTimeMillis()
            val pollerParams = config.getPollerDetails()
            // Polls for the ad's WebView using the configured initial delay, timeout and delay
            // multiplier. A found view goes to the blocker, and a miss is reported.
            DynamicPoller.startPolling(
                PollerConfig(
                    pollerParams.getInitialDelayMS(),
                    pollerParams.getTimeoutMS(),
                    pollerParams.getDelayMultiplayer(),
                    adNetworkParams.scope,
                    "o0",
                    "Adcolony Webview"
                ),
                { SafeCast.cast(ReflectionId.ADCOLONY_REWARDED_WEBVIEW,
                    WebView::class.java,
                    instance,
                    config.wv.md) },
                { extractedView ->
                    extractedView?.let { webView ->
                        adBlocker.attachView(webView)
                    } ?: run {
                        webViewExtractor.reportMissingWebView(
                            instance,
                            config.wv.md.toInt(),
                            AdColonyRewardedAdapter::class.java, "onAdDisplayed",
                            startTime - System.currentTimeMillis()
                        )
                    }
                }
            )
        }
    }

    /**
     * Loading does not verify. The ad is reported as not verified with reason
     * validated-on-display, and checks happen in onAdDisplayed.
     */
    override fun onAdLoaded(adView: Any?) {
        adNetworkParams.adNetworkConfig?.reportNotVerified(
            adNetworkParams.mediatorExtraData.adObject,
            AdFormat.REWARDED,
            AdSdk.ADCOLONY,
            adNetworkParams.mediatorExtraData.adUnitId,
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            adNetworkParams.eventListenerConfig,
            adNetworkParams.ahListener
        )
    }

    private fun loadConfig() {
        // Unchecked cast: this throws if the registry holds another config type for this SDK and
        // format.
        config =
            AdConfigManager.getInstance().getAdapterInstance(
                AdSdk.ADCOLONY, AdFormat.REWARDED
            ) as AdColonyRewardedConfig
    }

    companion object {
        /**
         * Lives in the companion because it is a superclass constructor argument and cannot use
         * instance members.
         */
        fun createLoadParams(adNetworkParams: AdNetworkParams) =
            AdLoadParams(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    AdSdk.ADCOLONY,
                    listOf("com.adcolony.sdk.AdColonyInterstitialActivity"),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId
                )
            )
    }
}
