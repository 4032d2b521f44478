/*
 * Tracks a BidMachine rewarded ad. The superclass receives load params built by createParams. The
 * init block caches the BidMachine rewarded config in bidMachineAdapter and attaches the ad view,
 * and onResume reads that config again. When the ad loads, the cached config's md value is used to
 * find a WebView inside the ad by reflection, and that WebView goes to adBlocker. When the ad is
 * shown, the activity goes to adWrapper and to an ON_AD_ACTIVITY_DISPLAYED event.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class BidMachineRewardedAdapter(adNetworkParams: AdNetworkParams) :
    BaseAdController(adNetworkParams, createParams(adNetworkParams), false) {

    companion object {
        /**
         * Its result is a superclass constructor argument, so it runs before the instance exists
         * and can read only adNetworkParams.
         */
        fun createParams(adNetworkParams: AdNetworkParams): AdLoadParams {
            return AdLoadParams(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.BID_MACHINE,
                    listOf("com.explorestack.iab.mraid.MraidActivity"),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.getAdUnitId()
                )
            )
        }
    }

    /**
     * Set by refreshAdapter from init and onResume, and read by onAdLoaded.
     */
    var bidMachineAdapter: AdNetworkConfig3? = null

    override fun attachAd(adObject: Any?, adInfo: AdInfo2?) {
        if (adObject == null) return
        val info = adInfo ?: return
        // Without an ad object, info or an AdDataExtractor2 wrapper ref, adWrapper is left unchanged.
        @Suppress("UNCHECKED_CAST")
        val wrapperRef = params.adWrapperRef as? AdDataExtractor2<Any> ?: return
        adWrapper = BidMachineAdWrapper(adObject, AdFormat.REWARDED, info, wrapperRef)
    }

    /**
     * This block sits after the bidMachineAdapter initializer, so the null assignment runs first
     * and the value from refreshAdapter is kept.
     */
    init {
        refreshAdapter()
        attachAdWithCallbacks(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun onAdShown(activity: Any?) {
        super.onAdShown(activity)
        // Falls back to the current activity when the argument is null or is not an Activity.
        val actualActivity = activity as? Activity ?: ReflectionUtils.getCurrentActivity()
        adWrapper.onActivity(actualActivity)
        adNetworkParams.eventBus.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, actualActivity)
    }

    override fun onResume() {
        super.onResume()
        refreshAdapter()
    }

    override fun onAdLoaded(adView: Any?) {
        super.onAdLoaded(adView)
        // A null adapter passes md 0, so only the ad itself is checked.
        val mediatorData = bidMachineAdapter?.wv
        ReflectionBinder.bindAdObject(
            ReflectionId.BID_MACHINE_REWARDED_WV,
            WebView::class.java,
            adView,
            mediatorData?.md ?: 0
        ) { webView ->
            adBlocker.attachWebView(webView)
        }
    }

    /**
     * The safe cast stores null when no adapter is registered or when the registered one is not an
     * AdNetworkConfig3.
     */
    fun refreshAdapter() {
        bidMachineAdapter =
            AdConfigManager.getInstance().getAdapterInstance(AdSdk.BID_MACHINE, AdFormat.REWARDED) as? AdNetworkConfig3
    }
}
