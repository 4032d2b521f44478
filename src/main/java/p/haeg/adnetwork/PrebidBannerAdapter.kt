package p.haeg.adnetwork

import android.view.ViewGroup
import android.webkit.WebView
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/**
 * Prebid banner traffic handled through the interstitial base, with no SDK prefixes.
 */
internal class PrebidBannerAdapter(adNetworkParams: AdNetworkParams) :
    BaseInterstitialAdapter(
        adNetworkParams,
        AdLoadParams(
            FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                coroutineScope = adNetworkParams.scope,
                adSdk = AdSdk.PREBID,
                displayActivityClassNameList = emptyList(),
                adFormat = AdFormat.BANNER,
                mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                null
            )
        )
    ),
    ConfigProvider {

    private val bannerConfigProvider = ConfigProvider2(adNetworkParams)

    init {
        // Runs after bannerConfigProvider is set, because initializers and init blocks run in
        // declaration order.
        attachAdWithCallbacks(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ) = bannerConfigProvider.getPlayerConfig(adDataType, playerConfigOwner)

    override fun getAdData(
        adView: Any?,
        adBaseClass: String?
    ): Any? {
        WebViewUtils.findWebViewIn(adView as? ViewGroup)
            ?.also {
                adBlocker.attachWebView(it)
            } ?: run {
                // No WebView in the hierarchy yet: look it up through reflection
                getBidResult().webViewConfig?.let { details ->
                    ReflectionBinder.bindAdObject(
                        ReflectionId.PREBID_GAM_BANNER_JSON_WEBVIEW,
                        WebView::class.java,
                        params.adView,
                        details.jsonMD
                    ) { view: WebView? ->
                        adBlocker.attachWebView(view)
                    }
                }
            }
        // The view is returned unchanged whatever was attached.
        return adView
    }

    override fun getAdJson(data: Any): JSONObject? {
        // Requires attachAd to have set adWrapper first, otherwise this throws; a non-JSONObject
        // result maps to null.
        val rawResult = adWrapper!!.dataProvider?.getData()
        return if (rawResult is JSONObject) rawResult else null
    }

    override fun attachAd(adView: Any?, adInfo: AdInfo2?) {
        // Left null when no in-app bidding is set; the cast throws if the extractor is not a
        // PrebidAdapter.
        adWrapper = params.inAppBidding?.let { bidding ->
            PrebidMetaDataHandler(
                bidding,
                params.adWrapperRef as PrebidAdapter,
                adInfo,
                AdFormatType.NATIVE_BANNER_AD
            )
        }
    }

    override fun getExtraData(ad: Any?) = null

    /**
     * Releases the base adapter and the player config provider.
     */
    override fun release() {
        // The base adapter is released before the config provider.
        super.release()
        releasePlayerConfig()
    }

    /**
     * Retrieves the format's Prebid config from the bannerConfigProvider.
     */
    fun getBidResult(): AdNetworksConfig = bannerConfigProvider.getAdNetworksConfig()

    fun releasePlayerConfig() {
        bannerConfigProvider.release()
    }

    /** Entry point for ViewLoadCallback: the creative's WebView, found along the config's path, goes to the blocker. */
    object PrebidWebViewLoader {
        @JvmStatic
        fun injectWebView(adapter: PrebidBannerAdapter, details: RefGenericConfigAdNetworksDetails?, webView: WebView?) {
            adapter.adBlocker.attachWebView(webView)
        }
    }
}
