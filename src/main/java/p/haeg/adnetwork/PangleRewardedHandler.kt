/*
 * Fits a Pangle rewarded ad into the shared interstitial flow. The companion builds load params
 * naming Pangle, the rewarded format, the two reward activity classes and JSON player settings.
 * attachAd builds a NativeAdProcessor around PangleAdData from the loaded config, and getAdJson
 * reads the processor's data back as JSON. On display, the handler marks the placement consumed,
 * posts the display, activity and player-ready events, passes the activity to the wrapper, and
 * hands the web view under the activity's root view to the blocker.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

class PangleRewardedHandler(adNetworkParams: AdNetworkParams) : BaseInterstitialAdapter(adNetworkParams, Factory.createAdParams(adNetworkParams)) {

    private var rewardedConfig: PangleRewardedConfig? = null

    override fun onResume() {
        super.onResume()
        // The config is read again after the base resume, so later attachAd and getAdData calls
        // see the current lookup.
        loadConfig()
    }

    override fun getAdJson(data: Any): JSONObject? {
        return adWrapper?.getDataProvider()?.getData() as? JSONObject
    }

    override fun attachAd(ad: Any?, adInfoHolder: AdInfo2?) {
        // Without AdInfo, adWrapper is left as it was.
        adInfoHolder ?: return

        // A null config sets adWrapper to null.
        adWrapper = rewardedConfig?.let {
            NativeAdProcessor(adInfoHolder, AdFormatType.REWARDED_AD_JSON, AdFormat.REWARDED, PangleAdData(it, ReflectionId.PANGLE_JSON_REWARDED_DATA, ReflectionId.PANGLE_JSON_REWARDED_ALTERNATIVE_DATA, AdFormat.REWARDED))
        }
    }

    fun loadConfig() {
        rewardedConfig = AdConfigManager.getInstance().getAdapterInstance(AdSdk.PANGLE, AdFormat.REWARDED) as PangleRewardedConfig
    }

    override fun getAdData(ad: Any?, tag: String?): Any? {
        // Each web view the lookup finds goes to the blocker.
        AdObjectFactory.findAll(WebView::class.java, ad, rewardedConfig?.getAdNetworksDetails()?.jsonMD ?: 0).let { set ->
            set.forEach { adBlocker.attachWebView(it) }
        }
        return ad
    }

    override fun getExtraData(ad: Any?): Any? {
        return ad
    }

    override fun onAdDisplayed(ad: Any?) {
        notifyUserConsumed(adNetworkParams.mediatorExtraData.placementId)
        getParams().eventBus.post(AdEvent.ON_AD_DISPLAYED, ad)

        // The ad itself is used when it is an Activity; otherwise the current activity is taken.
        val activity = ad as? Activity ?: ReflectionUtils.getCurrentActivity()
        adWrapper?.onActivity(activity)

        getParams().eventBus.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        getParams().eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)

        adBlocker.attachWebView(WebViewUtils.findWebViewIn(activity?.window?.decorView?.rootView))
    }

    companion object Factory {
        fun createAdParams(adNetworkParams: AdNetworkParams): AdLoadParams {
            return AdLoadParams(
                FeaturesParams(
                    adNetworkParams.eventBus, adNetworkParams.scope, AdSdk.PANGLE, getActivityClassNames(), AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk, adNetworkParams.mediatorExtraData.adUnitId, createPlayerParams(adNetworkParams)
                )
            )
        }

        fun getActivityClassNames(): List<String> {
            return listOf(
                "com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity", "com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity"
            )
        }

        fun createPlayerParams(adNetworkParams: AdNetworkParams): AdRequestHolder {
            return AdRequestHolder(
                PlayerParams(
                    AdSdk.PANGLE, AdFormat.REWARDED, AdDataType.JSON, adNetworkParams.scope,
                    ReflectionId.PANGLE_JSON_REWARDED_MEDIA_PLAYER, Dispatchers.Default, Dispatchers.Main, null, PlayerConfigOwner.AD
                )
            )
        }
    }

    /**
     * The config is loaded first so that it is in place if attaching reaches attachAd, which
     * builds no wrapper without it.
     */
    init {
        loadConfig()
        attachAdWithCallbacks(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }
}
