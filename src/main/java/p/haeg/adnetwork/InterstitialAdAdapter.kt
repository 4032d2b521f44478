// The controller of one Vungle full-screen ad, interstitial or rewarded. The Vungle factories store the ad's
// VungleAdapter on the params before building it; it is the wrapper's extractor. A video ad hands its player to an
// AdRequestHolder, an HTML ad hands the creative's WebView to the ad's blocker once the ad is shown.
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

abstract class InterstitialAdAdapter(
    adNetworkParams: AdNetworkParams,
    adFormat: AdFormat,
    private val isVideo: Boolean,
) : BaseInterstitialAdapter(adNetworkParams, createLoadParams(adNetworkParams, adFormat, isVideo)) {

    init {
        attachAdWithCallbacks(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    /** Without ad info or the Vungle extractor on the params, adWrapper stays unset. */
    override fun attachAd(ad: Any?, adInfo: AdInfo2?) {
        if (adInfo == null) return
        val extractor = params.adWrapperRef as? VungleAdapter ?: return
        adWrapper = NativeAdProcessor(
            adInfo = adInfo,
            adFormatType = extractor.getAdFormatType() ?: AdFormatType.INTERSTITIAL_AD_JSON,
            adFormat = format,
            extractor = extractor
        )
    }

    /** The creative's JSON as the extractor built it (the video's); null for an HTML ad. */
    override fun getAdJson(ad: Any): JSONObject? = adWrapper?.dataProvider?.data as? JSONObject

    override fun onAdShown(ad: Any?) {
        super.onAdShown(ad)
        // When the shown object is not an Activity, the current activity is used instead.
        val activity = ad as? Activity ?: ReflectionUtils.getCurrentActivity()
        adWrapper?.onActivity(activity)
        getParams().eventBus.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        if (isVideo) {
            getParams().eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
        } else {
            adBlocker.attachWebView(WebViewUtils.findWebView(activity))
        }
    }

    companion object {
        // Vungle shows every full-screen ad in its own activity.
        private const val VUNGLE_ACTIVITY = "com.vungle.ads.internal.ui.VungleActivity"

        private fun createLoadParams(adNetworkParams: AdNetworkParams, adFormat: AdFormat, isVideo: Boolean) =
            AdLoadParams(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.scope,
                    adSdk = AdSdk.VUNGLE,
                    displayActivityClassNameList = listOf(VUNGLE_ACTIVITY),
                    adFormat = adFormat,
                    mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    playerMuter = if (isVideo) createPlayerHandler(adNetworkParams, adFormat) else null
                )
            )

        // The video's data is the JSON VungleAdapter builds, so the player is read as JSON.
        private fun createPlayerHandler(adNetworkParams: AdNetworkParams, adFormat: AdFormat) =
            AdRequestHolder(
                PlayerParams(
                    adSdk = AdSdk.VUNGLE,
                    adFormat = adFormat,
                    adDataType = AdDataType.JSON,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = if (adFormat == AdFormat.REWARDED) ReflectionId.VUNGLE_REWARDED_MEDIA_PLAYER
                    else ReflectionId.VUNGLE_INTERSTITIAL_MEDIA_PLAYER,
                    playerConfigOwner = PlayerConfigOwner.AD
                )
            )
    }
}
