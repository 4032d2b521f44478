/*
 * Wraps a banner view so its events pass through an internal listener, given to the SDK as the
 * load listener, before reaching the publisher's listener. On load it builds ad info and params,
 * creates the config on the params' scope and, unless blockIfNoConfig stops it, takes the
 * controller and reports the load to it. Clicks, leaving the app and returning to it reach the
 * controller as click, close and resume.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class YandexBannerAdapter2(mediationParams: MediationParams) :
    BaseAdWrapper<BannerAdView>(mediationParams) {

    /**
     * Null when the supplied listener is of another type; events are then still handled
     * internally.
     */
    private var bannerEventListener: BannerAdEventListener? =
        mediationParams.adListener as? BannerAdEventListener

    init {
        prepareAd()
    }

    private val internalListener = object : BannerAdEventListener {
        override fun onAdClicked() {
            adController?.onAdClicked()
            ErrorLogger.log("Yandex onAdClicked")
            bannerEventListener?.onAdClicked()
        }

        override fun onAdFailedToLoad(error: AdRequestError) {
            ErrorLogger.log("Yandex onAdFailedToShow")
            bannerEventListener?.onAdFailedToLoad(error)
        }

        override fun onAdLoaded() {
            // State is reset before new params are built for this load.
            resetState()
            val mediatorExtraData = createAdInfo(adRef.get(), null, null)
            val adNetworkParams = createMediationRequest(
                adRef.get()!!,
                mediatorExtraData,
                "YandexMediationAdapter"
            )
            adNetworkParams.scope.launch {
                adConfig = AdEventFactory.INSTANCE.create(adNetworkParams)
                // When blocked, no controller is taken for this load.
                if (blockIfNoConfig(
                        adConfig,
                        AdFormat.BANNER
                    )
                ) return@launch else {
                    adController = adConfig.getAdAdapter()
                    adController?.onAdLoaded(adConfig.getAdInstance())
                }
            }.invokeOnCompletion {
                // The publisher's listener is notified on the main thread once processing ends
                CoroutineScopeHolder.sharedScope.launch(Dispatchers.Main) {
                    bannerEventListener?.onAdLoaded()
                }
            }
        }

        override fun onImpression(data: ImpressionData) {
            ErrorLogger.log("Yandex onAdImpression")
            bannerEventListener?.onImpression(data)
        }

        override fun onLeftApplication() {
            adController?.onAdClosed()
            ErrorLogger.log("Yandex onLeftApplication")
            bannerEventListener?.onLeftApplication()
        }

        override fun onReturnedToApplication() {
            adController?.onResume()
            ErrorLogger.log("Yandex onLeftApplication")
            bannerEventListener?.onReturnedToApplication()
        }
    }

    /**
     * Empty: events arrive through the listener returned by getLoadListener.
     */
    override fun registerCallbacks() {
    }

    override fun unregisterCallbacks() {
    }

    override fun getLoadListener(): BannerAdEventListener? {
        return internalListener as? BannerAdEventListener
    }

    /**
     * Placement and extras are ignored; adView must be non-null.
     */
    override fun createAdInfo(adView: BannerAdView?, placement: String?, extras: Any?): AdInfo2 {
        adUnitId = "demo-banner-yandex"
        return AdInfo2(
            AdSdk.YANDEX,
            adView!!,
            AdFormat.BANNER, adUnitId
        )
    }
}
