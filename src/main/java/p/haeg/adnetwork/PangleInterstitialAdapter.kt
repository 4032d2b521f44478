package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/**
 * PangleInterstitialAdapter handles interstitial ad integration for the Pangle SDK.
 *
 * - Prepares JSON-based data for ad rendering and processing.
 * - Integrates with the impression tracking system and view checks.
 *
 * Extends [BaseInterstitialAdapter] and applies Pangle-specific logic through factory-based configuration.
 *
 * @constructor Creates an instance using the provided [adNetworkParams].
 */
class PangleInterstitialAdapter(adNetworkParams: AdNetworkParams) :
    BaseInterstitialAdapter(adNetworkParams, AdapterFactory.create(adNetworkParams)) {

    /**
     * When this is null, initAdView clears the processor.
     */
    private var interstitialConfig: PangleInterstitialConfig? = null

    init {
        reloadConfig()
        attachAd(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun initAdView(data: Any?, adInfoHolder: AdInfo2?) {
        // The ad data itself is not used here. Only the ad info is required.
        if (adInfoHolder == null) return
        // Read once into a local value, so the non-null check and the use see the same config.
        val config = interstitialConfig
        processor = if (config != null) {
            val adFormat = AdFormat.INTERSTITIAL
            NativeAdProcessor(
                adInfo = adInfoHolder,
                adFormatType = AdFormatType.INTERSTITIAL_AD_JSON,
                adFormat = adFormat,
                field = PangleAdData(
                    config = config,
                    interstitialReflectionData = ReflectionId.PANGLE_JSON_INTERSTITIAL_DATA,
                    nativeReflectionData = ReflectionId.PANGLE_JSON_INTERSTITIAL_ALTERNATIVE_DATA,
                    adFormat
                )
            )
        } else null
    }

    override fun onReset() {
        super.onReset()
        // The config is read again after a reset, so the next initAdView uses the current Pangle
        // interstitial config.
        reloadConfig()
    }

    override fun extractJson(data: Any): JSONObject? {
        // The processor's format type is given to the impression tracker before the JSON is
        // returned. The data argument is not read.
        processor?.adFormatType?.let {
            impressionTracker?.setCallback(it)
        }
        // Returns null when there is no processor or the ad data is not a JSONObject.
        return processor?.adData?.getData() as? JSONObject
    }

    /**
     * The value is returned unchanged. Its only effect is passing any views found in it to the
     * view checker.
     */
    override fun prepareData(value: Any?, type: String?): Any? {
        val config =
            interstitialConfig?.adNetworksDetails?.jsonMD
        // Views found in the ad data are handed to the view checker
        AdDataPreparer.prepare(value, config) { views ->
            if (views == null) return@prepare
            // When no views are found, the view checker is skipped.
            viewChecker.checkBlockedSet(views)
        }
        return value
    }

    override fun transformData(data: Any?): Any? {
        return data
    }

    override fun onAdShown(adView: Any?) {
        notifyUserConsumed(params.adNetworkParams.eventListenerConfig)
        listener.post(AdEvent.ON_AD_DISPLAYED, adView)
        // When the shown object is not an Activity, the current activity is used instead.
        val activity = adView as? Activity ?: ReflectionUtils.getCurrentActivity()
        // Requires a processor, which initAdView only creates when a config was loaded.
        processor!!.onActivity(activity)
        // These events are posted after the processor has handled the activity.
        listener.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        listener.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
        // A null activity gives a null root view, which is passed on to the web view search.
        val decorView = activity?.window?.decorView?.rootView
        val webView = WebViewUtils.findWebViewIn(decorView)
        viewChecker.checkBlockedView(webView)
    }

    private fun reloadConfig() {
        interstitialConfig = AdConfigManager.getAdapterInstance(AdSdk.PANGLE, AdFormat.INTERSTITIAL) as PangleInterstitialConfig
    }

    companion object AdapterFactory {
        private fun create(adNetworkParams: AdNetworkParams): AdLoadParams {
            val format = AdFormat.INTERSTITIAL
            return AdLoadParams(
                featuresParams = FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.scope,
                    sdk = AdSdk.PANGLE,
                    activityClassNames = activityClassNames(),
                    format = format,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    mediatorSdkVersion = adNetworkParams.mediatorExtraData.mediatorSdkVersion,
                    playerConfig = createPlayerConfig(adNetworkParams)
                )
            )
        }

        private fun activityClassNames() =
            listOf(
                "com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity"
            )

        fun createPlayerConfig(adNetworkParams: AdNetworkParams): PlayerConfig {
            // Player data is read as JSON through the Pangle interstitial media-player reflection
            // id. There is no player view here.
            return PlayerConfig(
                playerParams = PlayerParams(
                    sdk = AdSdk.PANGLE,
                    format = AdFormat.INTERSTITIAL,
                    dataType = AdDataType.JSON,
                    coroutineScope = adNetworkParams.scope,
                    playerReflectionId = ReflectionId.PANGLE_JSON_INTERSTITIAL_MEDIA_PLAYER,
                    playerExtractor = kotlinx.coroutines.Dispatchers.Default,
                    callback = kotlinx.coroutines.Dispatchers.Main,
                    playerView = null,
                    owner = PlayerConfigOwner.AD
                )
            )
        }
    }
}
