/*
 * Adapts a Pangle banner for verification: it loads the Pangle banner config, builds a
 * native-banner processor from it as adWrapper, and exposes that processor's JSON as ad data.
 * Construction builds load and player parameters in the companion, loads the config, then attaches
 * the ad view with callbacks. When a loaded banner is a PAGBannerAd, its banner view goes to the
 * ad blocker as a WebView. When the processor reports a video native format, loading also posts a
 * player-data-ready event, and release fetches the config again after the base release.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import org.json.JSONObject

internal class PangleBannerAdapter(adNetworkParams: AdNetworkParams) :
    BaseInterstitialAdapter(adNetworkParams, createParams(adNetworkParams)) {

    /**
     * Declared above init, so its null initializer runs before loadConfig; moved below init, it
     * would wipe out the config that loadConfig just set.
     */
    private var config: PangleConfig? = null

    init {
        loadConfig()
        attachAdWithCallbacks(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun release() {
        super.release()
        // Fetched again after the base release, so a config is in place for later attachAd and
        // getAdData calls.
        loadConfig()
    }

    override fun getExtraData(adObject: Any?): Any? = null

    override fun attachAd(adObject: Any?, adInfo: AdInfo2?) {
        // With no adInfo the current adWrapper is left as it was.
        adInfo ?: return
        // With no config, adWrapper becomes null and no processor is created.
        adWrapper = config?.let { config ->
            val adType = AdFormatType.NATIVE_BANNER_AD
            NativeAdProcessor(
                adInfo = adInfo,
                adFormatType = adType,
                adFormat = AdFormat.BANNER,
                extractor = PangleBannerMediatorHandler(config),
            )
        }
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // Only a NativeAdProcessor whose format is UNIFIED_NATIVE_AD_WITH_VIDEO counts as video;
        // any other adWrapper, or none, skips the event.
        if (isVideoAd()) {
            getParams().eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, adObject)
        }
    }

    override fun getAdData(ad: Any?, jsMd: String?): Any? {
        ad ?: return null
        // The class is checked by name first, so PAGBannerAd is only referenced when the Pangle
        // class can be loaded; otherwise the ad comes back unchanged.
        if (!ClassAvailability.isAvailable("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd")) {
            return ad
        }
        val pagAd = ad as? PAGBannerAd
        pagAd?.let {
            // jsonMD falls back to 0 when the config or its details are missing.
            adBlocker.attachWebView(
                AdObjectFactory.safeCast(ReflectionId.PANGLE_JSON_BANNER_WEBVIEW,
                    WebView::class.java,
                    it.bannerView,
                    config?.details?.jsonMD ?: 0)
            )
        }
        // The ad itself is returned whether or not a WebView was attached.
        return ad
    }

    /**
     * Registers the processor's format type with the verifier first, then returns the processor's
     * data only when it is a JSONObject, otherwise null.
     */
    override fun getAdJson(data: Any): JSONObject? {
        (adWrapper as? NativeAdProcessor)?.adFormatType?.let { adFormatType ->
            verifier?.setCallback(adFormatType)
        }
        return adWrapper?.dataProvider?.data as? JSONObject
    }

    private fun isVideoAd() = (adWrapper as? NativeAdProcessor)?.adFormatType == AdFormatType.UNIFIED_NATIVE_AD_WITH_VIDEO

    private fun loadConfig() {
        config = AdConfigManager.getInstance().getAdapterInstance(AdSdk.PANGLE, AdFormat.BANNER) as PangleConfig
    }

    companion object Factory {
        /**
         * Kept in the companion because it runs as a superclass constructor argument, before this
         * instance exists; the mediator sdk and unit id come from mediatorExtraData.
         */
        private fun createParams(adNetworkParams: AdNetworkParams): AdLoadParams {
            return AdLoadParams(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.scope,
                    adSdk = AdSdk.PANGLE,
                    displayActivityClassNameList = SdkConstants.DEFAULT,
                    adFormat = AdFormat.BANNER,
                    mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    playerMuter = createPlayerParams(adNetworkParams),
                ),
            )
        }

        private fun createPlayerParams(
            adNetworkParams: AdNetworkParams,
        ): TikTokVideoAdapter {
            // Player adapter for Pangle banner JSON data using the banner custom-player reflection
            // id; the two dispatchers are passed by position after the named arguments.
            return TikTokVideoAdapter(
                playerParams = PlayerParams(
                    adSdk = AdSdk.PANGLE,
                    adFormat = AdFormat.BANNER,
                    adDataType = AdDataType.JSON,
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
