/*
 * Controls an interstitial ad for the PREBID SDK: the constructor passes fixed load parameters to
 * BaseAdController and attaches the ad with its callbacks at once. attachAd builds a metadata
 * handler only when in-app bidding data is present. onAdDisplayed hands the showing activity to
 * that handler and posts it on the event bus, and onAdLoaded looks for an ad WebView when the
 * config asks for one. Config comes from a ConfigProvider2 that release2 frees on each resume.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * The feature params fix the format to interstitial, name a single activity class that displays
 * the ad, and turn off player muting.
 */
internal class PrebidInterstitialAd
    (adNetworkParams: AdNetworkParams) :
    BaseAdController(
        adNetworkParams,
        AdLoadParams(
            FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                coroutineScope = adNetworkParams.scope,
                adSdk = AdSdk.PREBID,
                displayActivityClassNameList = listOf("com.google.android.gms.ads.AdActivity"),
                adFormat = AdFormat.INTERSTITIAL,
                mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                playerMuter = null
            )
        ),
        false
    ), ConfigProvider {

    // Holds the config read by getPlayerConfig and getAdConfig until release2 frees it.
    private val configHolder = ConfigProvider2(adNetworkParams)


    init {
        // Runs after configHolder is set, since property initializers and init blocks run in
        // declaration order.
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
        return configHolder.getPlayerConfig(adDataType, playerConfigOwner)
    }

    override fun attachAd(adView: Any?, adMetaData: AdInfo2?) {
        val inAppBidding = adNetworkParams.inAppBidding
        // The handler exists only with in-app bidding data, and adWrapperRef must then be a
        // PrebidAdapter or the cast throws.
        adWrapper = if (inAppBidding != null) {
            PrebidMetaDataHandler(
                inAppBidding,
                adNetworkParams.adWrapperRef as PrebidAdapter,
                adMetaData
            )
        } else {
            null
        }
    }

    override fun onAdDisplayed(activity: Any?) {
        super.onAdDisplayed(activity)
        // A non-Activity argument falls back to the current activity found by reflection, and that
        // same value goes to both the wrapper and the event.
        val adActivity = activity as? Activity ?: ReflectionUtils.getCurrentActivity()
        adWrapper?.bindActivity(adActivity)
        adNetworkParams.eventBus.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, adActivity)
    }

    override fun onResume() {
        super.onResume()
        // Each resume frees the config holder after the base resume handling has run.
        release2()
    }

    fun getAdConfig(): AdNetworksConfig {
        // onAdLoaded reads this to decide whether to look for the WebView.
        return configHolder.getAdNetworksConfig()
    }

    override fun onAdLoaded(adView: Any?) {
        super.onAdLoaded(adView)
        // The WebView lookup runs only when the config has a webViewConfig; a WebView that is
        // found goes to the ad blocker.
        getAdConfig().webViewConfig?.let {
            ReflectionBinder.bindAdObject(
                ReflectionId.PREBID_GAM_INTERSTITIAL_MRAID_WEBVIEW,
                WebView::class.java,
                adView,
                it.md,
                adBlocker::attachWebView
            )
        }
    }


    fun release2() {
        configHolder.release()
    }
}
