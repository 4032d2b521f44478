package p.haeg.adnetwork

import android.webkit.WebView
import app.util.Helpers
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import constants.SdkConstants
import org.json.JSONObject

internal class PangleBannerAdapter(adNetworkParams: AdNetworkParams) :
    BaseInterstitialAdapter(adNetworkParams, createParams(adNetworkParams)) {

    private var config: PangleBannerConfig? = null

    init {
        // config is set before attachAd runs, so bindAd and wrapWebView can read it if attaching
        // reaches them.
        loadConfig()
        attachAd(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun release() {
        super.release()
        // After the base release the config is fetched again, so a later bind sees the current
        // config.
        loadConfig()
    }

    /**
     * No view is resolved for this format, so this is always null.
     */
    override fun resolveView(adObject: Any?): Any? = null

    override fun bindAd(adObject: Any?, adInfo: AdInfo2?) {
        adInfo ?: return
        // With no config, adProvider becomes null and no processor is created.
        adProvider = config?.let { config ->
            val adType = AdFormatType.NATIVE_BANNER_AD
            NativeAdProcessor(
                adInfo = adInfo,
                adFormatType = adType,
                adFormat = AdFormat.BANNER,
                pangleListenerHandler = PangleBannerMediatorHandler(config),
            )
        }
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // The player-data event is sent only when the provider's format is native with video.
        if (isVideoAd()) {
            listener.onEvent(AdEvent.ON_AD_PLAYER_DATA_READY, adObject)
        }
    }

    override fun wrapWebView(ad: Any?, jsMd: String?): Any? {
        ad ?: return null
        // When the Pangle banner class is absent, the ad is returned before the PAGBannerAd cast
        // could fail to resolve the class.
        if (!ClassAvailability.isAvailable("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd")) {
            return ad
        }
        // Objects that are not a PAGBannerAd are returned unchanged, without a WebView.
        val pagAd = ad as? PAGBannerAd
        pagAd?.let {
            webViewHolder.setWebView(
                SafeCast.castView(ReflectionId.PANGLE_JSON_BANNER_WEBVIEW,
                    WebView::class.java,
                    it.bannerView,
                    config?.details?.jsonMD)
            )
        }
        return ad
    }

    override fun onMediatorJsonDataRequested(data: Any): JSONObject? {
        // The impression tracker callback is set before metadata is returned. The result is null
        // with no provider or when the data is not a JSONObject.
        adProvider?.adFormatType?.let { adFormatType ->
            impressionTracker?.setCallback(adFormatType)
        }
        return adProvider?.metaDataExtractor?.data as? JSONObject
    }

    private fun isVideoAd() = adProvider?.adFormatType == AdFormatType.UNIFIED_NATIVE_AD_WITH_VIDEO

    private fun loadConfig() {
        // This is a non-null cast, so a null or differently typed config throws here instead of
        // leaving config null.
        config = AdConfigManager.getInstance().getInstanceOf(AdSdk.PANGLE, AdFormat.BANNER) as PangleBannerConfig
    }

    companion object Factory {
        /**
         * This runs as a superclass constructor argument, before init, so it may use only
         * adNetworkParams.
         */
        private fun createParams(adNetworkParams: AdNetworkParams): AdLoadParams {
            return AdLoadParams(
                FeaturesParams(
                    hub = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = AdSdk.PANGLE,
                    roleId = SdkConstants.ROLE_ID,
                    adFormat = AdFormat.BANNER,
                    sdkType = Helpers.requireAdSdk(
                        adNetworkParams,
                        "adNetworkParams.mediatorExtraData.mediatorSdk"
                    ),
                    multipleAdUnitSupport = adNetworkParams.mediatorExtraData.multipleAdUnitSupport,
                    playerParams = createPlayerParams(adNetworkParams),
                ),
            )
        }

        private fun createPlayerParams(
            adNetworkParams: AdNetworkParams,
        ): TikTokVideoAdapter {
            return TikTokVideoAdapter(
                playerParams = PlayerParams(
                    adSdk = AdSdk.PANGLE,
                    adFormat = AdFormat.BANNER,
                    dataExtractorType = AdDataType.JSON,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = ReflectionId.PANGLE_JSON_BANNER_CUSTOM_VIDEO_PLAYER,
                    kotlinx.coroutines.Dispatchers.Default,
                    kotlinx.coroutines.Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD,
                )
            )
        }
    }

}
