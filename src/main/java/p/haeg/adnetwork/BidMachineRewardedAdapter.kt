package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class BidMachineRewardedAdapter(adNetworkParams: AdNetworkParams) :
    BaseAdController(adNetworkParams, createParams(adNetworkParams), false) {

    companion object {
        /**
         * Built in the companion object because the base constructor needs these params before the
         * instance exists.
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

    var bidMachineAdapter: InterstitialAd2? = null

    override fun attachAd(adObject: Any?, adInfo: AdInfo2?) {
        if (adObject == null) return
        val info = adInfo ?: return
        // Without an ad object, info or a DataExtractor2 wrapper ref, adWrapper is left unchanged.
        val wrapperRef = params.adWrapperRef as? DataExtractor2<*> ?: return
        adWrapper = BidMachineAdWrapper(adObject, AdFormat.REWARDED, info, wrapperRef)
    }

    /**
     * Runs after the bidMachineAdapter initializer above, so its null initial value does not
     * overwrite refreshAdapter's result.
     */
    init {
        refreshAdapter()
        attachAdWithCallbacks(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun onAdActivityShown(activity: Any?) {
        super.onAdActivityShown(activity)
        // Falls back to the current activity when the callback gives none or a non-Activity.
        val actualActivity = activity as? Activity ?: ReflectionUtils.getCurrentActivity()
        adWrapper.onActivity(actualActivity)
        getEventBus().post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, actualActivity)
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the adapter on resume so later loads use the current config.
        refreshAdapter()
    }

    override fun onAdLoaded(adView: Any?) {
        super.onAdLoaded(adView)
        // A null adapter passes a null md to createWebViewObject.
        val mediatorData = bidMachineAdapter?.details
        AdObjectFactory.createWebViewObject(
            ReflectionId.BID_MACHINE_REWARDED_WV,
            WebView::class.java,
            adView,
            mediatorData?.md
        ) { webView ->
            adBlocker.checkView(webView)
        }
    }

    fun refreshAdapter() {
        bidMachineAdapter =
            AdConfigManager.getInstance().getAdapter(AdSdk.BID_MACHINE, AdFormat.REWARDED) as? InterstitialAd2
    }
}
