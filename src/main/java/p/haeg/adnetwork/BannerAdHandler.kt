// The controller of a loaded BidMachine banner: the ad is wrapped in a BidMachineAdWrapper and the JS blocker watches
// the creative's WebView, found along the banner config's WebView path.
package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class BannerAdHandler(adNetworkParams: AdNetworkParams) : BaseAdController(
    adNetworkParams,
    // Banners watch no activity class and carry no player.
    AdLoadParams(
        FeaturesParams(
            adNetworkParams.eventBus,
            adNetworkParams.scope,
            AdSdk.BID_MACHINE,
            emptyList(),
            AdFormat.BANNER,
            adNetworkParams.mediatorExtraData.mediatorSdk,
            adNetworkParams.mediatorExtraData.adUnitId
        )
    ),
    false
) {
    init {
        attachAdWithCallbacks(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    /** Without an ad or info, adWrapper stays unset; with no extractor in the params, BidMachine's own reads the banner. */
    override fun attachAd(ad: Any?, adInfo: AdInfo2?) {
        if (ad == null || adInfo == null) return
        val config = AdConfigManager.getInstance().getAdapterInstance(AdSdk.BID_MACHINE, AdFormat.BANNER) as AdNetworkConfig3
        @Suppress("UNCHECKED_CAST")
        val extractor = params.adWrapperRef as? AdDataExtractor2<Any> ?: BidMachineAdWrapper2(AdFormat.BANNER, config)
        adWrapper = BidMachineAdWrapper(ad, AdFormat.BANNER, adInfo, extractor)
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        // Without a BidMachine banner config only the ad itself is searched.
        val config = AdConfigManager.getInstance().getAdapterInstance(AdSdk.BID_MACHINE, AdFormat.BANNER) as? AdNetworkConfig3
        ReflectionBinder.bindAdObject(ReflectionId.BID_MACHINE_BANNER_WV, WebView::class.java, ad, config?.wv?.md ?: 0) { webView ->
            adBlocker.attachWebView(webView)
        }
    }
}
