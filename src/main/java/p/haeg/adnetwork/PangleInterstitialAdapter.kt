/*
 * Adapts an interstitial ad from AdSdk.PANGLE whose content is read as JSON. The companion builds
 * AdLoadParams with two full-screen activity class names and a player-data request, and init loads
 * the interstitial config before attaching the ad. attachAd builds a NativeAdProcessor with a
 * PangleAdData extractor only when that config is present. onAdShown posts display events on the
 * event bus, passes the resolved activity to the wrapper and hands the WebView under its root view
 * to adBlocker. getAdData does the same for WebViews found inside ad data.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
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

    private var interstitialConfig: PangleInterstitialConfig? = null

    init {
        // The config is loaded before attaching because attachAd reads interstitialConfig.
        reloadConfig()
        attachAdWithCallbacks(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun attachAd(data: Any?, adInfoHolder: AdInfo2?) {
        // Without ad info the existing adWrapper is left unchanged.
        if (adInfoHolder == null) return
        val config = interstitialConfig
        // With no loaded config, the wrapper is set to null, so getAdJson then returns null.
        adWrapper = if (config != null) {
            val adFormat = AdFormat.INTERSTITIAL
            NativeAdProcessor(
                adInfo = adInfoHolder,
                adFormatType = AdFormatType.INTERSTITIAL_AD_JSON,
                adFormat = adFormat,
                extractor = PangleAdData(
                    pangleConfig = config,
                    dataRef = ReflectionId.PANGLE_JSON_INTERSTITIAL_DATA,
                    alternativeDataRef = ReflectionId.PANGLE_JSON_INTERSTITIAL_ALTERNATIVE_DATA,
                    adFormat
                )
            )
        } else null
    }

    override fun onResume() {
        super.onResume()
        reloadConfig()
    }

    override fun getAdJson(data: Any): JSONObject? {
        (adWrapper as? NativeAdProcessor)?.adFormatType?.let {
            verifier?.setCallback(it)
        }
        // The data argument is not used; the JSON comes from the wrapper's data provider, and
        // anything that is not a JSONObject gives null.
        return adWrapper?.dataProvider?.data as? JSONObject
    }

    override fun getAdData(value: Any?, type: String?): Any? {
        // Read from the config and passed to findAll, with 0 used when the config or its details
        // are missing.
        val config =
            interstitialConfig?.adNetworksDetails?.jsonMD
        // Views found in the ad data are handed to the view checker
        AdObjectFactory.findAll(WebView::class.java, value, config ?: 0).let { views ->
            // When no views are found, the blocker gets none.
            views.forEach { adBlocker.attachWebView(it) }
        }
        // The value is returned unchanged; attaching views is the only effect.
        return value
    }

    /**
     * Extra data is the input itself.
     */
    override fun getExtraData(data: Any?): Any? {
        return data
    }

    override fun onAdShown(adView: Any?) {
        // Consumption is reported first, then ON_AD_DISPLAYED is posted with the original adView.
        notifyUserConsumed(adNetworkParams.eventListenerConfig)
        getParams().eventBus.post(AdEvent.ON_AD_DISPLAYED, adView)
        // When adView is not an Activity, the current activity is looked up instead; it can be
        // null, and then the later posts carry null.
        val activity = adView as? Activity ?: ReflectionUtils.getCurrentActivity()
        adWrapper!!.onActivity(activity)
        // Both activity events are posted after the wrapper has been given the activity.
        getParams().eventBus.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        getParams().eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
        // A null activity or window gives a null root view here.
        val decorView = activity?.window?.decorView?.rootView
        val webView = WebViewUtils.findWebViewIn(decorView)
        adBlocker.attachWebView(webView)
    }

    private fun reloadConfig() {
        // Called from init and again on every resume.
        interstitialConfig = AdConfigManager.getInstance().getAdapterInstance(AdSdk.PANGLE, AdFormat.INTERSTITIAL) as PangleInterstitialConfig
    }

    companion object AdapterFactory {
        private fun create(adNetworkParams: AdNetworkParams): AdLoadParams {
            // Unlike the banner setup, display activities and a player-data request are supplied.
            val format = AdFormat.INTERSTITIAL
            return AdLoadParams(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.scope,
                    adSdk = AdSdk.PANGLE,
                    displayActivityClassNameList = activityClassNames(),
                    adFormat = format,
                    mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    playerMuter = createPlayerConfig(adNetworkParams)
                )
            )
        }

        /**
         * Class names of the full-screen activities the interstitial is expected to be displayed
         * in.
         */
        private fun activityClassNames() =
            listOf(
                "com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity"
            )

        /**
         * Requests JSON player data for the interstitial, extracted on Dispatchers.Default with
         * callbacks on Dispatchers.Main, with no shared-preference key for stats.
         */
        fun createPlayerConfig(adNetworkParams: AdNetworkParams): AdRequestHolder {
            return AdRequestHolder(
                PlayerParams(
                    adSdk = AdSdk.PANGLE,
                    adFormat = AdFormat.INTERSTITIAL,
                    adDataType = AdDataType.JSON,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = ReflectionId.PANGLE_JSON_INTERSTITIAL_MEDIA_PLAYER,
                    playerExtractorDispatcher = kotlinx.coroutines.Dispatchers.Default,
                    callbackDispatcher = kotlinx.coroutines.Dispatchers.Main,
                    sharedPrefKeyForStats = null,
                    playerConfigOwner = PlayerConfigOwner.AD
                )
            )
        }
    }
}
