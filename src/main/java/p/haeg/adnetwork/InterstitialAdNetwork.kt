package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class InterstitialAdNetwork(adNetworkParams: AdNetworkParams) : BaseAdController(
    adNetworkParams,
    createParams(adNetworkParams),
    false
) {

    companion object {
        /**
         * Lives in the companion because the superclass constructor call needs these params before
         * any instance exists.
         */
        fun createParams(adNetworkParams: AdNetworkParams): AdLoadParams {
            val baseFeaturesParams = FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                scope = adNetworkParams.scope,
                adSdk = AdSdk.BID_MACHINE,
                activitiesToListen = listOf("com.explorestack.iab.mraid.MraidActivity"),
                adFormat = AdFormat.INTERSTITIAL,
                adSdkTag = adNetworkParams.mediatorExtraData.mediatorSdk,
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                null
            )
            return AdLoadParams(baseFeaturesParams)
        }
    }

    var ad: InterstitialAd2? = null

    init {
        // Runs before callbacks are attached, so runWebViewCallback can already read ad when it
        // fills sourceId.
        fetchAd()
        attachAdWithCallbacks(
            adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null
        )
    }

    override fun attachAd(adRef: Any?, adInfo: AdInfo2?) {
        val ad = adRef ?: return
        val admInfo = adInfo ?: return
        // A null ad, null info, or a wrapper ref that is not an AdDataExtractor2 leaves adWrapper
        // unchanged.
        val extractor = params.adWrapperRef as? AdDataExtractor2 ?: return
        adWrapper = BidMachineAdWrapper(ad, AdFormat.INTERSTITIAL, admInfo, extractor)
    }

    override fun onAdShown(adRef: Any?) {
        super.onAdShown(adRef)
        // Falls back to the current activity when the shown ref is not one. If that is null too,
        // no WebView extraction is scheduled.
        val activity =
            if (adRef is Activity) adRef else ReflectionUtils.getCurrentActivity()
        runWebViewCallback(activity, "onAdDisplayed") {}
        adWrapper?.onActivity(activity)
        listener.onEvent(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
    }

    fun runWebViewCallback(
        adRef: Any?, functionName: String, extra: (WebView?) -> Unit
    ) {
        val ref = adRef ?: return
        eventTracker.scheduleExtraction(
            ReflectionRequest(
                scope = params.scope,
                reflectionId = ReflectionId.BID_MACHINE_INTERSTITIAL_WV,
                adRef = ref,
                sourceId = ad?.details?.md ?: 0,
                jsWrapperFlow = jsWrapperFlow,
                parentClass = InterstitialAdNetwork::class.java,
                reflectionName = functionName,
                extraParam = extra,
            )
        )
    }

    override fun onAdLoaded(adRef: Any?) {
        super.onAdLoaded(adRef)
        runWebViewCallback(adRef, "onAdLoaded") { result ->
            if (result == null) {
                // Reached only when the load-time extraction yields no WebView. With no
                // adNetworkConfig, nothing is reported.
                params.adNetworkConfig?.reportNotVerified(
                    adObject = params.mediatorExtraData.adObject,
                    bidFormat = AdFormat.INTERSTITIAL,
                    adSdk = AdSdk.BID_MACHINE,
                    adUnitId = params.mediatorExtraData.adUnitId,
                    reason = DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                    eventListenerCfg = params.eventListenerConfig,
                    ahListener = params.ahListener
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Read again after resume so ad tracks the instance the config manager holds now.
        fetchAd()
    }

    fun fetchAd() {
        // Null when the adapter is missing or of another type.
        ad = AdConfigManager.getInstance().getAdapterInstance(
            AdSdk.BID_MACHINE, AdFormat.INTERSTITIAL
        ) as? InterstitialAd2
    }
}
