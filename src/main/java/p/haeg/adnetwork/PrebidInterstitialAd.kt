package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class PrebidInterstitialAd
    (adNetworkParams: AdNetworkParams) :
    BaseAdController(
        adNetworkParams,
        AdLoadParams(
            FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                scope = adNetworkParams.scope,
                mediatorSdk = AdSdk.PREBID,
                adActivityName = listOf("com.google.android.gms.ads.AdActivity"),
                adFormat = AdFormat.INTERSTITIAL,
                adSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                adJsonObject = null
            )
        ),
        false
    ), AdConfigProvider {

    private val configHolder = ConfigProvider2(adNetworkParams)


    init {
        // The ad is attached when the object is created, with no extra data and empty mediator
        // params.
        attachAdWithCallbacks(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            null,
            EmptyMediatorParams()
        )
    }

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? {
        return configHolder.getPlayerConfig(adDataType, playerConfigOwner)
    }

    override fun attachAd(adView: Any?, adMetaData: AdInfo2?) {
        val inAppBidding = getAdNetworkParams().inAppBidding
        // The handler exists only with in-app bidding data, and adWrapperRef must then be a
        // PrebidMetaDataExtractor or the cast throws.
        prebidHandler = if (inAppBidding != null) {
            PrebidMetaDataHandler(
                inAppBidding,
                getAdNetworkParams().adWrapperRef as PrebidMetaDataExtractor,
                adMetaData
            )
        } else {
            null
        }
    }

    override fun onAdDisplayed(activity: Any?) {
        super.onAdDisplayed(activity)
        // When the argument is not an Activity, the current activity is used for both the binding
        // and the event.
        val adActivity = activity as? Activity ?: getCurrentActivity()
        prebidHandler?.bindActivity(adActivity)
        getEventBus().post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, adActivity)
    }

    override fun onResume() {
        super.onResume()
        // Each resume releases the config holder.
        release2()
    }

    override fun getAdConfig(): AdNetworksConfig {
        return configHolder.getAdConfig()
    }

    override fun onAdLoaded(adView: Any?) {
        super.onAdLoaded(adView)
        // The WebView lookup runs only when the config has a webViewConfig; a WebView that is
        // found goes to webViewHandler.
        getAdConfig().webViewConfig?.let {
            invokeSafely(
                id = ReflectionId.PREBID_GAM_INTERSTITIAL_MRAID_WEBVIEW,
                clazz = WebView::class.java,
                target = adView,
                methods = it.md,
                handlerCallback = webViewHandler::onWebViewFound
            )
        }
    }


    fun release2() {
        configHolder.release()
    }
}
