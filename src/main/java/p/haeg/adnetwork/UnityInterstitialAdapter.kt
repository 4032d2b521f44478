/*
 * Adapts Unity interstitial ads. The companion builds the features before the base constructor
 * runs, watching Unity's AdUnitActivity and carrying an MRAID player request, and the instance
 * wraps the ad view in a UnityAdWrapper. On display the activity goes to the wrapper, events are
 * posted and a JSON web-view extraction is scheduled from that activity. One config, held in the
 * companion, is loaded when the companion initializes and again on every resume.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import org.json.JSONObject

class UnityInterstitialAdapter(
        adNetworkParams: AdNetworkParams
) : BaseInterstitialAdapter(adNetworkParams, Factory.createFeatures(adNetworkParams)) {
    companion object Factory {

        /**
         * One config shared by every instance; a resume of any instance reloads it for all.
         */
        private var configHolder: UnityInterstitialConfig? = null

        /**
         * Runs once, at the first constructor call, since createFeatures is reached from the
         * superclass call.
         */
        init {
            loadConfig()
        }

        fun setConfig(configHolder: UnityInterstitialConfig?) {
            this.configHolder = configHolder
        }

        fun loadConfig() {
            val get = AdConfigManager.getInstance()
            val adapterInstance = get.getAdapterInstance(AdSdk.UNITY, AdFormat.INTERSTITIAL)
            // The config is null when the instance is null or of another type.
            setConfig(adapterInstance as? UnityInterstitialConfig)
        }

        fun createAdConfig(adNetworkParams: AdNetworkParams): PlayerHandler {
            return AdRequestHolder(
                    PlayerParams(
                            AdSdk.UNITY,
                            AdFormat.INTERSTITIAL,
                            AdDataType.MRAID,
                            adNetworkParams.scope,
                            ReflectionId.UNCACHEABLE,
                            kotlinx.coroutines.Dispatchers.Main,
                            kotlinx.coroutines.Dispatchers.Default,
                            null,
                            PlayerConfigOwner.AD,
                            null
                    )
            )
        }

        fun createFeatures(
            adNetworkParams: AdNetworkParams
        ): AdLoadParams {
            return AdLoadParams(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.UNITY,
                    listOf("com.unity3d.services.ads.adunit.AdUnitActivity"),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId,
                    createAdConfig(adNetworkParams)
                )
            )
        }
    }

    /**
     * Runs after the base constructor, and nothing is attached when the view or extra data is
     * null.
     */
    init {
        attachAd(adNetworkParams.adView, adNetworkParams.mediatorExtraData)
    }

    override fun getAdData(obj: Any?, data: String?): Any? {
        return obj
    }

    /**
     * The adObject argument is ignored, and the result is null unless the wrapper's provider data
     * is a JSONObject.
     */
    override fun getAdJson(adObject: Any): JSONObject? {
        return adWrapper?.dataProvider?.data as? JSONObject
    }

    override fun getExtraData(adObject: Any?): Any? {
        return null
    }

    override fun onAdDisplayed(hostObj: Any?) {
        // The order is consumption, ON_AD_DISPLAYED, the wrapper's activity,
        // ON_AD_ACTIVITY_DISPLAYED, then tracking. A host that is not an Activity falls back to
        // the current activity, which may be null, and tracking then does nothing.
        notifyUserConsumed(adNetworkParams.mediatorExtraData.adObject)
        adNetworkParams.eventBus.post(AdEvent.ON_AD_DISPLAYED, hostObj)
        val resolvedObj = hostObj as? Activity ?: ReflectionUtils.getCurrentActivity()
        adWrapper.onActivity(resolvedObj)
        adNetworkParams.eventBus.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, resolvedObj)
        trackDisplayed(resolvedObj)
    }

    fun trackDisplayed(activity: Any?) {
        if (activity == null) return
        // The extraction flag falls back to 0 when no config or web-view config is loaded.
        eventTracker.scheduleExtraction(
                ReflectionRequest(
                        coroutineScope = adNetworkParams.scope,
                        reflectionId = ReflectionId.UNITY_INTERSTITIAL_JSON_WEBVIEW,
                        from = activity,
                        flag = configHolder?.webViewConfig?.jsonMD ?: 0,
                        jsWrapperFlow = adBlocker,
                        adNetworkClass = UnityInterstitialAdapter::class.java,
                        functionName = "onAdDisplayed",
                )
        )
    }

    override fun attachAd(obj: Any?, adInfo: AdInfo2?) {
        if (obj == null) return
        if (adInfo == null) return
        // The cast throws ClassCastException if adWrapperRef is not a UnityInterstitialWrapper.
        adWrapper = UnityAdWrapper(obj, adInfo, params.adWrapperRef as UnityInterstitialWrapper)
    }

    override fun onResume() {
        // The base resume runs first, and the reload then replaces the config for every instance.
        super.onResume()
        loadConfig()
    }
}
