/*
 * Supplies the Chartboost banner object that a mediator's ad view carries. It keeps one session
 * controller, which falls back to a Chartboost default the first time it is read. The banner is
 * reached through a reflection path from the registered Chartboost banner config, and that path
 * depends on which mediation SDK delivered the ad.
 */
package p.haeg.adnetwork

import android.widget.FrameLayout
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.chartboost.sdk.ads.Banner

internal class ChartboostBannerFactory(
    val adNetworkParams: AdNetworkParams,
) : AdConfig() {
    private var adSession: AdAdapter? = null

    override fun getAdRequest() = adNetworkParams

    override fun setAdSession(adSession: AdAdapter?) {
        this.adSession = adSession
    }

    /**
     * Reading through getSession means a fallback session is created and stored here when none has
     * been set, even after setAdSession(null).
     */
    override fun getAdSession(): AdAdapter? = getSession()

    /** The banner's controller, made on first use and kept for the session. */
    override fun getSession(): AdAdapter = adSession ?: ChartboostFallbackAd(adNetworkParams).also { adSession = it }

    /**
     * AdMob yields a Chartboost Banner and GAM yields a FrameLayout; every other mediator gets the
     * raw ad view back unchanged.
     */
    override fun getAdConfigId(): Any? = when (adNetworkParams.mediatorExtraData.mediatorSdk) {
        AdSdk.ADMOB -> loadChartboostBanner()
        AdSdk.GAM -> loadGamBanner()
        else -> adNetworkParams.adView
    }

    override fun getNothing() = null

    private fun loadChartboostBanner(): Any? {
        // The class is checked first, so Banner::class.java is only touched when the Chartboost
        // SDK is present; otherwise the result is null.
        if (!ClassAvailability.isAvailable("com.chartboost.sdk.ads.Banner")) return null
        // The cast follows the config's adObject path, while the GAM branch uses the details path
        // instead.
        return AdObjectFactory.safeCast(
            null,
            Banner::class.java,
            adNetworkParams.adView,
            getChartboostConfig().adObject.md

        )
    }

    /**
     * Unlike the AdMob branch, there is no class check here, because FrameLayout is a platform
     * class.
     */
    private fun loadGamBanner(): Any? {
        return AdObjectFactory.safeCast(
            null,
            FrameLayout::class.java,
            adNetworkParams.adView,
            getChartboostConfig().details.md
        )
    }

    /**
     * Hard cast: throws if the registered banner config is not a BannerParams.
     */
    private fun getChartboostConfig(): BannerParams =
        AdConfigManager.instance.getAdapterInstance(AdSdk.CHARTBOOST, AdFormat.BANNER) as BannerParams
}
