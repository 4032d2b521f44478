/*
 * Wraps a banner ad from AdSdk.MYTARGET. The companion builds the banner AdLoadParams, and init
 * loads the banner config before attaching the ad view. attachAd builds a MyTargetAdAdapter whose
 * extractor receives that config, and returns early when the ad or its info is null. onResume
 * refreshes the config, and onAdLoaded passes a WebView found inside a loaded ViewGroup to
 * adBlocker.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class MyTargetBannerAdapter(adNetworkParams: AdNetworkParams) :
    BaseAdController(adNetworkParams, AdapterFactory.create(adNetworkParams), false) {

    private var bannerConfig: BannerAdConfig? = null

    init {
        // Config is loaded first; attachAd reads bannerConfig when it builds the extractor.
        reloadConfig()
        attachAdWithCallbacks(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun attachAd(ad: Any?, adInfoHolder: AdInfo2?) {
        if (ad == null || adInfoHolder == null) return
        val format = AdFormat.BANNER
        adWrapper = MyTargetAdAdapter(
            adObject = ad,
            adFormat = format,
            mediatorExtraData = adInfoHolder,
            extractor = MyTargetExtractor(format, bannerConfig),
        )
    }

    override fun onResume() {
        super.onResume()
        // An extractor built earlier keeps the config object it was given; only later attachAd
        // calls see the new one.
        reloadConfig()
    }

    override fun onAdLoaded(data: Any?) {
        super.onAdLoaded(data)
        // Loaded data that is not a ViewGroup attaches nothing.
        if (data is ViewGroup) {
            val webview = WebViewUtils.findWebViewIn(data)
            adBlocker.attachWebView(webview)
        }
    }

    private fun reloadConfig() {
        // The safe cast gives null when no config exists or it is another type, and the extractor
        // then gets null.
        bannerConfig = AdConfigManager.getInstance().getAdapterInstance(AdSdk.MYTARGET, AdFormat.BANNER) as? BannerAdConfig
    }

    companion object AdapterFactory {
        fun create(adNetworkParams: AdNetworkParams): AdLoadParams {
            // No display activity names and no player muter are used for this banner.
            return AdLoadParams(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.scope,
                    adSdk = AdSdk.MYTARGET,
                    displayActivityClassNameList = emptyList(),
                    adFormat = AdFormat.BANNER,
                    mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    playerMuter = null,
                ),
            )
        }
    }
}
