/*
 * Handles Prebid banners. The constructor passes load params naming Prebid and the banner format,
 * init loads the Prebid banner config and attaches the ad, and attachAd wraps the ad in a
 * PrebidMetaDataHandler. After the base onAdLoaded runs, the MRAID web view found through the
 * config's webViewConfig is bound to the ad blocker.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class PrebidBannerHandler(adNetworkParams: AdNetworkParams) : BaseAdController(adNetworkParams, AdLoadParams(FeaturesParams(adNetworkParams.eventBus, adNetworkParams.scope, AdSdk.PREBID, emptyList(), AdFormat.BANNER, adNetworkParams.mediatorExtraData.mediatorSdk, adNetworkParams.mediatorExtraData.adUnitId, null)), false) {

    private var prebidBannerConfig: PrebidBannerConfig? = null

    override fun onResume() {
        // Unlike the Pangle handler, this override does not call super.onResume; it only reloads
        // the config.
        loadConfig()
    }

    override fun attachAd(adInfo: Any?, adInfoHolder: AdInfo2?) {
        // The hard cast throws if the extractor is not a PrebidAdapter.
        adWrapper = PrebidMetaDataHandler(PrebidInAppBidding(adInfo), getParams().adWrapperRef as PrebidAdapter, adInfoHolder)
    }

    override fun onAdLoaded(adInfo: Any?) {
        super.onAdLoaded(adInfo)
        prebidBannerConfig?.adNetworksConfig?.webViewConfig?.let {
            ReflectionBinder.bindAdObject(
                ReflectionId.PREBID_BANNER_MRAID_WEBVIEW, WebView::class.java, adInfo, it.md, adBlocker::attachWebView
            )
        }
    }

    fun loadConfig() {
        prebidBannerConfig = AdConfigManager.getInstance().getAdapterInstance(AdSdk.PREBID, AdFormat.BANNER) as PrebidBannerConfig
    }

    init {
        loadConfig()
        attachAdWithCallbacks(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, EmptyMediatorParams())
    }
}
