/*
 * Tracks a myTarget interstitial. Construction attaches the ad with callbacks, and attachAd wraps
 * the ad object in a MyTargetAdAdapter with a MyTargetExtractor. onAdShown posts activity events
 * and starts polling for the ad's WebView, which is handed to adBlocker. The myTarget interstitial
 * config lives in a companion field shared by all instances. It is fetched when the companion is
 * first initialized and again on each onResume, and the extractor, WebView factory, poller and
 * player watcher all read it. onAdLoaded reports the ad as not verified, with the reason that
 * validation happens on display.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

class MyTargetInterstitialAdapter(adNetworkParams: AdNetworkParams) :
    BaseAdController(adNetworkParams, createLoadParams(adNetworkParams), false) {

    init {
        attachAdWithCallbacks(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun onAdShown(adActivity: Any?) {
        super.onAdShown(adActivity)
        // Falls back to the current activity when the argument is not an Activity; if neither is
        // available, the wrapper and the ACTIVITY_DISPLAYED event get null.
        val activity = adActivity as? Activity ?: ReflectionUtils.getCurrentActivity()
        adWrapper.onActivity(activity)
        getParams().eventBus.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        // Player data is posted only with a non-null activity, and only when the extractor reports
        // a video ad.
        if (activity != null && (adWrapper.dataProvider as? MyTargetExtractor)?.getAdType() == AdType.VIDEO) {
            getParams().eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
        }
        // The poller gets the original argument, not the resolved activity, and starts only when
        // that argument is non-null.
        adActivity?.let {
            startPoller(it)
        }

    }

    override fun attachAd(adObject: Any?, adInfo: AdInfo2?) {
        // Both the ad object and its info are required; if either is null, the previous adWrapper
        // stays in place.
        if (adObject == null) return
        adInfo ?: return
        // The extractor reads through the interstitial config current at attach time.
        adWrapper =
            MyTargetAdAdapter(
                adObject,
                AdFormat.INTERSTITIAL,
                adInfo,
                MyTargetExtractor(AdFormat.INTERSTITIAL, getInstance())
            )
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the config after the superclass handles resume, so later getInstance calls see
        // any config change.
        refreshInstance()
    }

    override fun onAdLoaded(obj: Any?) {
        super.onAdLoaded(obj)
        // Runs after the superclass load handling; nothing is reported when adNetworkConfig is
        // null.
        getParams().adNetworkConfig?.reportNotVerified(
            getParams().mediatorExtraData.adObject,
            AdFormat.INTERSTITIAL,
            AdSdk.MYTARGET,
            getParams().mediatorExtraData.adUnitName,
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            getParams().eventListenerConfig,
            getParams().getAhListener()
        )
    }

    fun startPoller(adObject: Any) {
        // No poller starts when the config or its poller details are missing. The delay multiplier
        // is converted with toInt, so a fraction is dropped; for example, 1.5 becomes 1.
        getInstance()?.let {
            it.pollerDetails?.let { dynamicPollerDetails ->
                DynamicPoller.start(
                    PollerConfig(
                        dynamicPollerDetails.getInitialDelayMS(),
                        dynamicPollerDetails.getTimeoutMS(),
                        dynamicPollerDetails.getDelayMultiplayer().toInt(),
                        getParams().scope,
                        "xh",
                        "xh"
                    ),
                    MyTargetWebViewFactory(adObject),
                    { webView: WebView? ->
                        adBlocker.attachWebView(webView)
                    }
                )
            }
        }
    }

    /**
     * Each call casts the held ad object to a WebView using the current config's md, or 0 without
     * a config, so repeated calls see config refreshes.
     */
    class MyTargetWebViewFactory(private val value: Any?) : Function0<WebView?> {
        override fun invoke(): WebView? {
            return AdObjectFactory.safeCast(
                ReflectionId.MYTARGET_INTERSTITIAL_MRAID_WV,
                WebView::class.java,
                value,
                getInstance()?.getWebViewConfig()?.getMd() ?: 0
            )
        }
    }

    companion object {

        private var mediationInstance: MyTargetInterstitialConfig? = null

        /**
         * Runs before any instance is built, so the config is set when the superclass constructor
         * argument calls createLoadParams and createProvider.
         */
        init {
            refreshInstance()
        }

        fun getInstance(): MyTargetInterstitialConfig? {
            return mediationInstance
        }

        fun setInstance(value: MyTargetInterstitialConfig?) {
            mediationInstance = value
        }

        fun refreshInstance() {
            setInstance(
                AdConfigManager.getInstance()
                    .getAdapterInstance(AdSdk.MYTARGET, AdFormat.INTERSTITIAL) as? MyTargetInterstitialConfig
            )
        }

        fun createLoadParams(adNetworkParams: AdNetworkParams): AdLoadParams =
            AdLoadParams(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.scope,
                    adSdk = AdSdk.MYTARGET,
                    displayActivityClassNameList = listOf(
                        "com.my.target.common.MyTargetActivity"
                    ),
                    adFormat = AdFormat.INTERSTITIAL,
                    mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitName,
                    playerMuter = createProvider(adNetworkParams)
                )
            )

        /**
         * Passes the config reference held now; a later refreshInstance replaces the companion
         * field, not this argument.
         */
        fun createProvider(adNetworkParams: AdNetworkParams): PlayerHandler =
            ExoPlayerWatcher(
                getInstance(),
                PlayerParams(
                    adSdk = AdSdk.MYTARGET,
                    adFormat = AdFormat.INTERSTITIAL,
                    adDataType = AdDataType.MRAID,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = ReflectionId.UNCACHEABLE,
                    playerExtractorDispatcher = Dispatchers.Main,
                    callbackDispatcher = Dispatchers.IO,
                    sharedPrefKeyForStats = MyTargetInterstitialAdapter::class.java.name,
                    playerConfigOwner = PlayerConfigOwner.AD
                )
            )
    }
}
