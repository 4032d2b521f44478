/*
 * Wraps an AdColony rewarded ad for verification, using the rewarded config fetched from
 * AdConfigManager. On display it gives the current activity to the wrapper and the event bus, then
 * polls for a WebView inside the AdColonyInterstitial. A WebView found this way goes to the ad
 * blocker; if none is found, it is reported as missing. On load it only reports the ad as not
 * verified, with the reason that validation happens on display.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.adcolony.sdk.AdColonyInterstitial
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class AdColonyRewardedAdapter(adNetworkParams: AdNetworkParams) :
    BaseAdController(adNetworkParams, createLoadParams(adNetworkParams), false) {

    internal lateinit var config: RewardedAdConfig2

    init {
        // loadConfig must run before the ad is attached because config is lateinit and both
        // attachAd and onAdDisplayed read it; reading it before it is set throws.
        loadConfig()
        attachAdWithCallbacks(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun attachAd(adData: Any, params: AdInfo2) {
        adWrapper = AdColonyAdWrapper(
            adData, params, AdColonyCreativeIdExtractor(AdFormat.REWARDED, config,
                ReflectionId.ADCOLONY_REWARDED_DATA))
    }

    override fun onResume() {
        adWrapper.onResume()
    }

    override fun onAdDisplayed(adView: Any?) {
        super.onAdDisplayed(adView)

        // The activity comes from ReflectionUtils at display time, so it is whatever activity is
        // current when the ad shows.
        val activity = ReflectionUtils.getCurrentActivity()
        adWrapper.onActivity(activity)
        adNetworkParams.eventBus.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)

        // Polling starts only when safeCast yields an AdColonyInterstitial from adView; on null,
        // nothing past the activity hand-off happens.
        AdObjectFactory.safeCast(null,
            AdColonyInterstitial::class.java,
            adView,
            config.objectDetails.md
        )?.let { instance ->
            val startTime = System.currentTimeMillis()
            // Initial delay, timeout and delay multiplier all come from the rewarded config; the
            // multiplier is converted with toInt before PollerConfig gets it.
            val pollerParams = config.pollerDetails
            DynamicPoller.start(
                PollerConfig(
                    pollerParams.getInitialDelayMS(),
                    pollerParams.getTimeoutMS(),
                    pollerParams.getDelayMultiplayer().toInt(),
                    adNetworkParams.scope,
                    "o0",
                    "Adcolony Webview"
                ),
                { AdObjectFactory.safeCast(ReflectionId.ADCOLONY_REWARDED_WEBVIEW,
                    WebView::class.java,
                    instance,
                    config.webViewDetails.md) },
                { extractedView ->
                    extractedView?.let { webView ->
                        adBlocker.attachWebView(webView)
                    } ?: run {
                        // The reported time is the milliseconds from the start of polling to the
                        // poller giving up without a WebView.
                        eventTracker.reportMissingWebView(
                            instance,
                            config.webViewDetails.md.toInt(),
                            AdColonyRewardedAdapter::class.java, "onAdDisplayed",
                            System.currentTimeMillis() - startTime
                        )
                    }
                }
            )
        }
    }

    /**
     * Only reports; with a null adNetworkConfig the safe call makes this a no-op.
     */
    override fun onAdLoaded(adView: Any?) {
        adNetworkParams.adNetworkConfig?.reportNotVerified(
            adNetworkParams.mediatorExtraData.adObject,
            AdFormat.REWARDED,
            AdSdk.ADCOLONY,
            adNetworkParams.mediatorExtraData.adUnitId,
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            adNetworkParams.eventListenerConfig,
            adNetworkParams.getAhListener()
        )
    }

    private fun loadConfig() {
        config =
            AdConfigManager.getInstance().getAdapterInstance(
                AdSdk.ADCOLONY, AdFormat.REWARDED
            ) as RewardedAdConfig2
    }

    companion object {
        /**
         * Lives in the companion because it is evaluated as a superclass constructor argument,
         * before the adapter instance exists.
         */
        fun createLoadParams(adNetworkParams: AdNetworkParams) =
            AdLoadParams(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.scope,
                    AdSdk.ADCOLONY,
                    listOf("com.adcolony.sdk.AdColonyInterstitialActivity"),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediationSdk,
                    adNetworkParams.mediatorExtraData.adUnitId
                )
            )
    }
}
