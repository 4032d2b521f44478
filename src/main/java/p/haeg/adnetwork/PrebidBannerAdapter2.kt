/*
 * Controls a Prebid banner: on construction it attaches the ad view with empty mediator params,
 * and attachAd builds a Prebid metadata handler when in-app bidding is present. Config lookups go
 * through a ConfigProvider2 built from the same network params. getPlayerConfig and getDetails
 * delegate to it, and releaseDelegate releases it, which each onResume triggers after the base
 * resume. On load, a configured web view is bound from the ad object and handed to the ad blocker.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class PrebidBannerAdapter2(
    adNetworkParams: AdNetworkParams,
) : BaseAdController(
    adNetworkParams,
    createParams(adNetworkParams),
    false
),
    ConfigProvider {
    /**
     * Declared above init, so it is already built when the init block runs.
     */
    private val configProvider = ConfigProvider2(adNetworkParams)

    init {
        attachAdWithCallbacks(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            null,
            EmptyMediatorParams()
        )
    }

    fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? {
        return configProvider.getPlayerConfig(adDataType, playerConfigOwner)
    }

    override fun attachAd(adObject: Any?, adInfo: AdInfo2?) {
        // Without inAppBidding the handler is reset to null. The adWrapperRef cast runs only when
        // inAppBidding is present and throws if it is not a PrebidAdapter.
        adWrapper = adNetworkParams.inAppBidding?.let { inAppBidding ->
            PrebidMetaDataHandler(
                inAppBidding = inAppBidding,
                extractor = adNetworkParams.adWrapperRef as PrebidAdapter,
                adInfo = adInfo
            )
        }
    }

    override fun onResume() {
        super.onResume()
        releaseDelegate()
    }

    fun getDetails(): AdNetworksConfig {
        return configProvider.getAdNetworksConfig()
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // With no webViewConfig in the details, this load binds no WebView.
        getDetails().webViewConfig?.let {
            ReflectionBinder.bindAdObject(
                ReflectionId.PREBID_GAM_BANNER_MRAID_WEBVIEW,
                WebView::class.java,
                adObject,
                it.md,
                adBlocker::attachWebView
            )
        }
    }

    fun releaseDelegate() {
        configProvider.release()
    }

    companion object {
        private fun createParams(adNetworkParams: AdNetworkParams): AdLoadParams {
            // Built in the companion because it is a superclass constructor argument; no player
            // muter is set for this banner.
            return AdLoadParams(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.scope,
                    adSdk = AdSdk.PREBID,
                    displayActivityClassNameList = SdkConstants.DEFAULT,
                    adFormat = AdFormat.BANNER,
                    mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    playerMuter = null,
                ),
            )
        }
    }
}
