package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.banner.BannerAdView

/**
 * Provider for Yandex Banner ads
 */
class YandexBannerProvider(
    override val adNetworkParams: AdNetworkParams,
) : AdProvider() {
    override fun createAdInstance(): AdAdapter? {
        return YandexBannerAdapterFactory().create(adNetworkParams)
    }

    /**
     * For ADMOB, MAX and GAM mediation the Yandex banner is looked up inside the mediated view.
     * Any other SDK uses the ad view as given.
     */
    override fun resolveAdObject(): Any? {
        val sdk = adNetworkParams.mediatorExtraData.mediationSdk
        return when (sdk) {
            AdSdk.ADMOB -> createYandexBanner()
            AdSdk.MAX -> createYandexBanner()
            AdSdk.GAM -> createYandexBanner()
            else -> adNetworkParams.adView
        }
    }

    fun createYandexBanner(): Any? {
        // The class check runs before BannerAdView is touched. Without the Yandex SDK, the lookup
        // is skipped and null is returned.
        if (ClassAvailability.isClassAvailable("com.yandex.mobile.ads.banner.BannerAdView")) {
            val config = getAdConfigManager().getAdapterInstance(AdSdk.YANDEX, AdFormat.BANNER) as NativeAdConfig
            // If the lookup finds nothing, the raw ad view is returned instead.
            return SafeCast.findObject(
                ReflectionId.YANDEX_BANNER_STRUCTURE_DATA,
                BannerAdView::class.java,
                adNetworkParams.adView,
                config.wvDetails.md
            ) ?: adNetworkParams.adView
        } else {
            return null
        }
    }

    override fun createNullAd() = null
}
