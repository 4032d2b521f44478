package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/**
 * The companion builds the params because they must exist before the super constructor runs.
 */
class PangleRewardedHandler(adNetworkParams: AdNetworkParams) : BaseInterstitialAdapter(adNetworkParams, Factory.createAdParams(adNetworkParams)) {

    private var rewardedConfig: PangleRewardedConfig? = null

    override fun onConfigChanged() {
        super.onConfigChanged()
        loadConfig()
    }

    override fun getJsonData(data: Any): JSONObject? {
        return adData.getDataProvider()?.getData() as? JSONObject
    }

    override fun initAdData(ad: Any?, adInfoHolder: AdInfo?) {
        // Without AdInfo, adData is left as it was.
        adInfoHolder ?: return

        // A null config sets adData to null.
        adData = rewardedConfig?.let {
            PangleAdData(adInfoHolder, AdJsonType.REWARDED_AD_JSON, AdFormat.REWARDED, PangleRewardedData(it, ReflectionId.PANGLE_JSON_REWARDED_DATA, ReflectionId.PANGLE_JSON_REWARDED_ALTERNATIVE_DATA, AdFormat.REWARDED))
        }
    }

    fun loadConfig() {
        // The hard cast throws if the Pangle rewarded adapter is missing or of another type.
        rewardedConfig = AdConfigManager.getInstance().getAdapter(AdSdk.PANGLE, AdFormat.REWARDED) as PangleRewardedConfig
    }

    override fun processAdObject(ad: Any?, tag: String?): Any? {
        // A null web view set from the lookup is ignored.
        WebViewLocator.findWebViews(ad, rewardedConfig?.getJsonDetails()?.jsonMD) { set ->
            set?.let { webViewCollector.storeWebViews(it) }
        }
        return ad
    }

    override fun unwrapAdObject(ad: Any?): Any? {
        return ad
    }

    override fun onAdDisplayed(ad: Any?) {
        // Consumption and the display event are sent before the activity and player events that
        // depend on the activity.
        notifyUserConsumed(getAdNetworkParams().mediatorExtraData.placementId)
        getEventDispatcher().invokeEvent(AdEvent.ON_AD_DISPLAYED, ad)

        // Falls back to the current activity when the ad is not one. A null activity makes the web
        // view lookup below get null.
        val activity = ad as? Activity ?: ReflectionUtils.getCurrentActivity()
        adData.setActivity(activity)

        getEventDispatcher().invokeEvent(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        getEventDispatcher().invokeEvent(AdEvent.ON_AD_PLAYER_DATA_READY, activity)

        webViewCollector.storeWebViewFromView(activity?.window?.decorView?.rootView.findWebView())
    }

    companion object Factory {
        fun createAdParams(adNetworkParams: AdNetworkParams): PlayerParams {
            return PlayerParams(
                FeaturesParams(
                    adNetworkParams.eventsHandler, adNetworkParams.adObject, AdSdk.PANGLE, getActivityClassNames(), AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk, adNetworkParams.mediatorExtraData.adUnitId, createPlayerParams(adNetworkParams)
                )
            )
        }

        fun getActivityClassNames(): List<String> {
            return listOf(
                "com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity", "com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity"
            )
        }

        fun createPlayerParams(adNetworkParams: AdNetworkParams): AdPlayerParams {
            return AdPlayerParams(
                PlayerDataParams(
                    AdSdk.PANGLE, AdFormat.REWARDED, AdDataType.JSON, adNetworkParams.adObject,
                    ReflectionId.PANGLE_JSON_REWARDED_MEDIA_PLAYER, Dispatchers.Default, Dispatchers.Main, null, PlayerConfigOwner.AD
                )
            )
        }
    }

    /**
     * Must stay below the rewardedConfig declaration. Its null initializer runs in declaration
     * order and would otherwise wipe the config loaded here.
     */
    init {
        loadConfig()
        registerNetwork(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }
}
