/*
 * Gives the host the request parameters, a session adapter and a config object for one Yandex
 * banner. The session starts as the adapter that YandexBannerAdapterFactory builds from the params
 * and may be replaced through setAdSession; getAdSession and getSession return that same field.
 * For AdMob, MAX and GAM mediation, getAdConfigId reaches the view through createYandexBanner, and
 * any other mediator gets the raw view.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.banner.BannerAdView

/**
 * Provider for Yandex Banner ads
 */
class YandexBannerProvider(
    private val adNetworkParams: AdNetworkParams,
) : AdConfig() {
    private var adSession: AdAdapter? = createAdInstance()

    override fun getAdRequest() = adNetworkParams

    override fun setAdSession(adSession: AdAdapter?) {
        this.adSession = adSession
    }

    override fun getAdSession(): AdAdapter? = adSession

    override fun getSession(): AdAdapter? = adSession

    fun createAdInstance(): AdAdapter? {
        return YandexBannerAdapterFactory().create(adNetworkParams)
    }

    override fun getAdConfigId(): Any? {
        val sdk = adNetworkParams.mediatorExtraData.mediationSdk
        return when (sdk) {
            AdSdk.ADMOB -> createYandexBanner()
            AdSdk.MAX -> createYandexBanner()
            AdSdk.GAM -> createYandexBanner()
            else -> adNetworkParams.adView
        }
    }

    fun createYandexBanner(): Any? {
        if (ClassAvailability.isClassAvailable("com.yandex.mobile.ads.banner.BannerAdView")) {
            val config = AdConfigManager.getInstance().getAdapterInstance(AdSdk.YANDEX, AdFormat.BANNER) as YandexBannerConfig
            // When the cast gives null, the raw view is returned; null comes back only when
            // BannerAdView is absent.
            return AdObjectFactory.safeCast(
                ReflectionId.YANDEX_BANNER_STRUCTURE_DATA,
                BannerAdView::class.java,
                adNetworkParams.adView,
                config.wv.md
            ) ?: adNetworkParams.adView
        } else {
            return null
        }
    }

    override fun getNothing() = null
}
