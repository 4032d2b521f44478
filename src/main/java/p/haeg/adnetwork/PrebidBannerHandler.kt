package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class PrebidBannerHandler(adNetworkParams: AdNetworkParams) : BaseAdController(adNetworkParams, PlayerParams(FeaturesParams(adNetworkParams.eventsHandler, adNetworkParams.adObject, AdSdk.PREBID, emptyList(), AdFormat.BANNER, adNetworkParams.mediatorExtraData.mediatorSdk, adNetworkParams.mediatorExtraData.adUnitId, null)), false) {

    private var prebidBannerConfig: PrebidAdNetworkBannerConfig? = null

    override fun onConfigChanged() {
        loadConfig()
    }

    override fun initMetaData(adInfo: Any?, adInfoHolder: AdInfo?) {
        // The hard cast throws if the extractor is not a PrebidMetaDataExtractor.
        adDataHandler = PrebidMetaDataHandler(PrebidInAppBidding(adInfo), getNetworkParams().metaDataExtractor as PrebidMetaDataExtractor, adInfoHolder)
    }

    override fun onAdLoaded(adInfo: Any?) {
        // Base load handling runs first. The MRAID web view lookup is skipped when the config or
        // its generic details are absent.
        super.onAdLoaded(adInfo)
        prebidBannerConfig?.getGenericDetails()?.let {
            AdObjectFactory.create(
                ReflectionId.PREBID_BANNER_MRAID_WEBVIEW, WebView::class.java, adInfo, it.md, webViewHandler::onWebViewFound
            )
        }
    }

    fun loadConfig() {
        // The hard cast throws if the Prebid banner adapter is missing or of another type.
        prebidBannerConfig = AdConfigManager.getInstance().getAdapter(AdSdk.PREBID, AdFormat.BANNER) as PrebidAdNetworkBannerConfig
    }

    /**
     * Stays below the prebidBannerConfig declaration so its null initializer cannot overwrite the
     * loaded config.
     */
    init {
        loadConfig()
        registerNetwork(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, AdViewOptions())
    }
}
