package p.haeg.adnetwork

import android.view.ViewGroup
import android.webkit.WebView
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
        AdQueryParams(
            queryParams = QueryParams(
                eventBus = adNetworkParams.eventBus,
                scope = adNetworkParams.scope,
                adSdk = AdSdk.PREBID,
                adSdkPrefix = emptyList(),
                adFormat = AdFormat.BANNER,
                mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                gamAdUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                null
            )
        )
    ),
    InterstitialAdContract {

    private val bannerConfigProvider = PlayerConfigProvider(adNetworkParams)

    init {
        // Runs after bannerConfigProvider is set, because initializers and init blocks run in
        // declaration order.
        setup(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ) = bannerConfigProvider.getPlayerConfig(adDataType, playerConfigOwner)

    override fun bindAdView(
        adView: Any?,
        adBaseClass: String?
    ): Any? {
        (adView as? ViewGroup).findWebView()
            ?.also {
                bidFlow.attachWebView(it)
            } ?: run {
                // No WebView in the hierarchy yet: look it up through reflection
                getBidResult().details?.let { details ->
                    SafeCast.findObjectAsync(
                        ReflectionId.PREBID_GAM_BANNER_JSON_WEBVIEW,
                        WebView::class.java,
                        AdObjectProvider.getAdObject(playerParams()),
                        details.jsonMD
                    ) { view: WebView? ->
                        bidFlow.attachWebView(view)
                    }
                }
            }
        // The view is returned unchanged whatever was attached.
        return adView
    }

    override fun getBidData(data: Any): JSONObject? {
        // Requires showBanner to have set bidParams first, otherwise this throws; a non-JSONObject
        // result maps to null.
        val rawResult = bidParams!!.metaDataExtractor?.getData()
        return if (rawResult is JSONObject) rawResult else null
    }

    override fun showBanner(adView: Any?, adInfo: AdInfo2?) {
        // Left null when no in-app bidding is set; the cast throws if the extractor is not a
        // PrebidMetaDataExtractor.
        bidParams = playerParams().inAppBidding?.let { bidding ->
            PrebidMetaDataHandler(
                bidding,
                playerParams().metaDataExtractor as PrebidMetaDataExtractor,
                adInfo,
                BiddingAdType.NATIVE_BANNER_AD
            )
        }
    }

    override fun getViewOrNull(ad: Any?) = null

    /**
     * Releases the base adapter and the player config provider.
     */
    override fun release() {
        // The base adapter is released before the config provider.
        super.release()
        releasePlayerConfig()
    }

    /**
     * Retrieves the BidResult from the bannerConfigProvider.
     */
    override fun getBidResult(): BidResult = bannerConfigProvider.getBidResult()

    fun releasePlayerConfig() {
        bannerConfigProvider.release()
    }
}
