// Makes the controller of a loaded Yandex banner: the ad is wrapped in a YandexAdWrapper and the JS blocker watches
// the creative's WebView inside the banner view.
package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class YandexBannerAdapterFactory {

    fun create(params: AdNetworkParams): AdAdapter = YandexBannerController(params)

    private class YandexBannerController(adNetworkParams: AdNetworkParams) : BaseAdController(
        adNetworkParams,
        // Banners watch no activity class and carry no player.
        AdLoadParams(
            FeaturesParams(
                adNetworkParams.eventBus,
                adNetworkParams.scope,
                AdSdk.YANDEX,
                emptyList(),
                AdFormat.BANNER,
                adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.adUnitId
            )
        ),
        false
    ) {
        init {
            attachAdWithCallbacks(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
        }

        /** Without an ad or info, adWrapper stays unset; the banner's data is read by the Yandex banner extractor. */
        override fun attachAd(ad: Any?, adInfo: AdInfo2?) {
            if (ad == null || adInfo == null) return
            val config = AdConfigManager.getInstance().getAdapterInstance(AdSdk.YANDEX, AdFormat.BANNER) as? YandexBannerConfig
            adWrapper = YandexAdWrapper(ad, AdFormat.BANNER, adInfo, NativeBannerExtractor(config))
        }

        override fun onAdLoaded(ad: Any?) {
            super.onAdLoaded(ad)
            (adWrapper?.adView as? ViewGroup)?.let { adBlocker.attachWebView(WebViewUtils.findWebViewIn(it)) }
        }
    }
}
