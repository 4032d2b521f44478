// The controller of a loaded Moloco rewarded ad: wraps the ad in a MolocoAdWrapper and passes its display on to the
// wrapper and the event bus.
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class MolocoFallbackAd(adNetworkParams: AdNetworkParams) :
    BaseAdController(adNetworkParams, createParams(adNetworkParams), false) {

    companion object {
        // No Moloco activity class is named, so the full-screen time limit watches none.
        fun createParams(adNetworkParams: AdNetworkParams) = AdLoadParams(
            FeaturesParams(
                adNetworkParams.eventBus,
                adNetworkParams.scope,
                AdSdk.MOLOCO,
                emptyList(),
                AdFormat.REWARDED,
                adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.adUnitId
            )
        )
    }

    init {
        attachAdWithCallbacks(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    /** Without an ad, info or an AdDataExtractor2 in the params, adWrapper stays unset. */
    override fun attachAd(adObject: Any?, adInfo: AdInfo2?) {
        if (adObject == null || adInfo == null) return
        @Suppress("UNCHECKED_CAST")
        val extractor = params.adWrapperRef as? AdDataExtractor2<Any> ?: return
        adWrapper = MolocoAdWrapper(adObject, AdFormat.REWARDED, adInfo, extractor)
    }

    override fun onAdShown(ad: Any?) {
        super.onAdShown(ad)
        val activity = ad as? Activity ?: ReflectionUtils.getCurrentActivity()
        adWrapper?.onActivity(activity)
        adNetworkParams.eventBus.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
    }
}
