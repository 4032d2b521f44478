package p.haeg.adnetwork

import android.webkit.WebView
import app.util.Helpers
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import constants.SdkConstants

/**
 * hasPlayer is false and createParams passes null playerParams, so no player extraction is set up.
 */
class PrebidBannerAdapter2(
    adNetworkParams: AdNetworkParams,
) : BaseAdController(
    adNetworkParams,
    createParams(adNetworkParams),
    hasPlayer = false
),
    ConfigProvider {
    /**
     * getPlayerConfig, getDetails and releaseDelegate all delegate to this one provider.
     */
    private val configProvider = ConfigProvider2(adNetworkParams)

    init {
        // Attached at construction with no waterfall data and an EmptyMediatorParams listener.
        attachAdWithCallbacks(
            adObject = adNetworkParams.adView,
            mediatorExtraData = adNetworkParams.mediatorExtraData,
            waterFallDataServiceObj = null,
            mediatorEventListener = EmptyMediatorParams()
        )
    }

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? {
        return configProvider.getPlayerConfig(adDataType, playerConfigOwner)
    }

    override fun bindAd(adObject: Any?, adInfo: AdInfo2?) {
        // Without inAppBidding the handler is reset to null. The adWrapperRef cast runs only when
        // inAppBidding is present and throws if it is not a PrebidMetaDataExtractor.
        prebidMetaDataHandler = adNetworkParams.inAppBidding?.let { inAppBidding ->
            PrebidMetaDataHandler(
                inAppBidding = inAppBidding,
                prebidAdapter = adNetworkParams.adWrapperRef as PrebidMetaDataExtractor,
                adInfo = adInfo
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume releases configProvider after the base resume runs.
        releaseDelegate()
    }

    override fun getDetails(): AdNetworkConfig {
        return configProvider.getDetails()
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // The WebView cast happens only when details carry a webViewConfig, using its md and a
        // callback bound to adBlocker.
        getDetails().webViewConfig?.let {
            SafeCast.castViewWithCallback(
                viewHolderId = ReflectionId.PREBID_GAM_BANNER_MRAID_WEBVIEW,
                castType = WebView::class.java,
                view = adObject,
                md = it.md,
                webViewCallback = WebViewCallback(adBlocker = adBlocker)
            )
        }
    }

    fun releaseDelegate() {
        configProvider.release()
    }

    companion object {
        private fun createParams(adNetworkParams: AdNetworkParams): AdLoadParams {
            return AdLoadParams(
                FeaturesParams(
                    hub = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = AdSdk.PREBID,
                    roleId = SdkConstants.ROLE_ID,
                    adFormat = AdFormat.BANNER,
                    sdkType = Helpers.requireAdSdk(
                        adNetworkParams,
                        "adNetworkParams.mediatorExtraData.mediatorSdk"
                    ),
                    multipleAdUnitSupport = adNetworkParams.mediatorExtraData.multipleAdUnitSupport,
                    playerParams = null,
                ),
            )
        }
    }
}
