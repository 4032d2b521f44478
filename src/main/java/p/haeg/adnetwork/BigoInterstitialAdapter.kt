/*
 * Ties an interstitial to the base controller. The companion builds load params naming two display
 * activities, and construction loads the adapter config and then attaches the ad, wrapping it in a
 * mediated ad whose data is read through reflection. On load, a WebView found in the ad object is
 * given to the ad blocker. On show, the activity is handed to the wrapper and posted on the event
 * bus.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * Load params come from a companion function because they are built before the instance exists.
 */
internal class BigoInterstitialAdapter(adNetworkParams: AdNetworkParams) : BaseAdController(
    adNetworkParams,
    createAdParams(adNetworkParams),
    false
) {
    private var interstitialConfig: BigoInterstitialConfig? = null

    init {
        // Must run before attaching, because attachAd returns without doing anything when there is
        // no config.
        loadConfig()
        attachAdWithCallbacks(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            null,
            null
        )
    }

    override fun onAdLoaded(adView: Any?) {
        super.onAdLoaded(adView)

        // Uses the config's md, or 0 when there is no config.
        ReflectionBinder.bindAdObject(
            ReflectionId.BIGO_INTERSTITIAL_WV,
            WebView::class.java,
            adView,
            interstitialConfig?.wv?.md ?: 0
        ) { adBlocker.attachWebView(it) }
    }

    override fun attachAd(adView: Any?, mediationParams: AdInfo2?) {
        // Any missing input leaves adWrapper as it was.
        if (adView == null) return
        val interstitialConfig = interstitialConfig ?: return
        if (mediationParams == null) return

        this.adWrapper = BigoMediatedAd(
            adView,
            AdFormat.INTERSTITIAL,
            mediationParams,
            extractor = ReflectionDataProvider(
                adFormat = AdFormat.INTERSTITIAL,
                config = interstitialConfig,
                reflectionId = ReflectionId.BIGO_INTERSTITIAL_DATA
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the config so later calls use what the manager holds now.
        loadConfig()
    }

    override fun onAdShown(adView: Any?) {
        super.onAdShown(adView)
        // The display activity names reach the time limit through the feature params.
        // Falls back to the current activity when the shown object is not an Activity. The result
        // may be null.
        val activity = (adView as? Activity) ?: ReflectionUtils.getCurrentActivity()
        adWrapper?.onActivity(activity)
        adNetworkParams.eventBus.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
    }

    fun loadConfig() {
        // The hard cast throws if the manager returns null or another config type.
        this.interstitialConfig = AdConfigManager.getInstance()
            .getAdapterInstance(AdSdk.BIGO_ADS, AdFormat.INTERSTITIAL) as BigoInterstitialConfig
    }

    companion object {

        private fun getActivityClassNames(): List<String> {
            return listOf(
                "sg.bigo.ads.api.AdActivity",
                "sg.bigo.ads.api.CompanionAdActivity"
            )
        }

        private fun createAdParams(params: AdNetworkParams): AdLoadParams {
            return AdLoadParams(
                FeaturesParams(
                    eventBus = params.eventBus,
                    coroutineScope = params.scope,
                    adSdk = AdSdk.BIGO_ADS,
                    displayActivityClassNameList = getActivityClassNames(),
                    adFormat = AdFormat.INTERSTITIAL,
                    mediationSdk = params.mediatorExtraData.getMediatorSdk(),
                    adUnitId = params.mediatorExtraData.getAdUnitId(),
                    playerMuter = null,
                )
            )
        }
    }


}
