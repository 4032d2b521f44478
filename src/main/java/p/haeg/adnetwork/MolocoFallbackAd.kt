// The controller of a loaded Moloco rewarded ad: wraps the ad in a MolocoAdWrapper, hands its WebView to the blocker and
// passes its display on to the wrapper and the event bus.
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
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

    /** Without an ad or info, adWrapper stays unset; with no extractor in the params, the ad's data is read along the config's data path. */
    override fun attachAd(adObject: Any?, adInfo: AdInfo2?) {
        if (adObject == null || adInfo == null) return
        val config = AdConfigManager.getInstance().getAdapterInstance(AdSdk.MOLOCO, AdFormat.REWARDED) as AdNetworkConfig3
        @Suppress("UNCHECKED_CAST")
        val extractor = params.adWrapperRef as? AdDataExtractor2<Any> ?: ReflectionDataProvider(AdFormat.REWARDED, config, ReflectionId.UNCACHEABLE)
        adWrapper = MolocoAdWrapper(adObject, AdFormat.REWARDED, adInfo, extractor)
    }

    /** The ad's WebView, found along the config's wv depth, goes to the blocker, which has the wrapper read the ad. */
    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        val config = AdConfigManager.getInstance().getAdapterInstance(AdSdk.MOLOCO, AdFormat.REWARDED) as? AdNetworkConfig3
        ReflectionBinder.bindAdObject(ReflectionId.UNCACHEABLE, WebView::class.java, ad, config?.wv?.md ?: 0) {
            adBlocker.attachWebView(it)
        }
    }

    override fun onAdShown(ad: Any?) {
        super.onAdShown(ad)
        val activity = ad as? Activity ?: ReflectionUtils.getCurrentActivity()
        adWrapper?.onActivity(activity)
        adNetworkParams.eventBus.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
    }
}
