/*
 * Connects an interstitial ad to BidMachine-specific handling on top of BaseAdController.
 * createParams fixes the SDK, the format and the MRAID display activity name. fetchAd pulls an
 * AdNetworkConfig3 from AdConfigManager at construction and again on each resume. The load and
 * show callbacks schedule reflection requests through runWebViewCallback, which take their flag
 * from that config, and a load whose WebView lookup returns nothing is reported as not verified.
 */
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
         * The trailing positional null fills FeaturesParams' last parameter; the mediator SDK and
         * ad unit come from the mediator's extra data.
         */
        fun createParams(adNetworkParams: AdNetworkParams): AdLoadParams {
            val baseFeaturesParams = FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                coroutineScope = adNetworkParams.scope,
                adSdk = AdSdk.BID_MACHINE,
                displayActivityClassNameList = listOf("com.explorestack.iab.mraid.MraidActivity"),
                adFormat = AdFormat.INTERSTITIAL,
                mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                null
            )
            return AdLoadParams(baseFeaturesParams)
        }
    }

    /**
     * This is null when the config manager returns no instance or one of another type.
     */
    var ad: AdNetworkConfig3? = null

    /**
     * fetchAd runs before attaching, so ad is already filled for any callback that follows.
     */
    init {
        fetchAd()
        attachAdWithCallbacks(
            adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null
        )
    }

    /**
     * Returns without setting adWrapper if the ad, its info, or an extractor of the expected type
     * is missing.
     */
    override fun attachAd(adRef: Any?, adInfo: AdInfo2?) {
        val ad = adRef ?: return
        val admInfo = adInfo ?: return
        @Suppress("UNCHECKED_CAST")
        val extractor = params.adWrapperRef as? AdDataExtractor2<Any> ?: return
        adWrapper = BidMachineAdWrapper(ad, AdFormat.INTERSTITIAL, admInfo, extractor)
    }

    override fun onAdShown(adRef: Any?) {
        super.onAdShown(adRef)
        // An Activity passed as the ad reference is used directly; otherwise the current activity
        // is found through ReflectionUtils.
        val activity =
            if (adRef is Activity) adRef else ReflectionUtils.getCurrentActivity()
        runWebViewCallback(activity, "onAdDisplayed") {}
        adWrapper?.onActivity(activity)
        adNetworkParams.eventBus.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
    }

    fun runWebViewCallback(
        adRef: Any?, functionName: String, extra: (WebView?) -> Unit
    ) {
        val ref = adRef ?: return
        // The flag falls back to 0 when ad, its wv or md is null.
        eventTracker.scheduleExtraction(
            ReflectionRequest(
                coroutineScope = params.scope,
                reflectionId = ReflectionId.BID_MACHINE_INTERSTITIAL_WV,
                from = ref,
                flag = ad?.wv?.md ?: 0,
                jsWrapperFlow = adBlocker,
                adNetworkClass = InterstitialAdNetwork::class.java,
                functionName = functionName,
                extraParams = { extra(it as? WebView) },
            )
        )
    }

    override fun onAdLoaded(adRef: Any?) {
        super.onAdLoaded(adRef)
        // A null WebView result on load means the ad is reported as not verified, with reason
        // AD_VALIDATED_ON_DISPLAY.
        runWebViewCallback(adRef, "onAdLoaded") { result ->
            if (result == null) {
                params.adNetworkConfig?.reportNotVerified(
                    params.mediatorExtraData.adObject,
                    AdFormat.INTERSTITIAL,
                    AdSdk.BID_MACHINE,
                    params.mediatorExtraData.adUnitId,
                    DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                    params.eventListenerConfig,
                    params.getAhListener()
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The config is fetched again on resume, so ad follows any change in AdConfigManager.
        fetchAd()
    }

    fun fetchAd() {
        ad = AdConfigManager.getInstance().getAdapterInstance(
            AdSdk.BID_MACHINE, AdFormat.INTERSTITIAL
        ) as? AdNetworkConfig3
    }
}
