package p.haeg.adnetwork

import android.widget.FrameLayout
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.chartboost.sdk.ads.Banner

internal class ChartboostBannerFactory(
    override val adNetworkParams: AdNetworkParams,
) : AdConfig() {
    override fun createFallbackAd() = ChartboostFallbackAd(adNetworkParams)

    /**
     * ADMOB and GAM search for different types using different md values; other mediators get the
     * ad view.
     */
    override fun resolveAd(): Any? = when (adNetworkParams.mediatorExtraData.mediatorSdk) {
        AdSdk.ADMOB -> loadChartboostBanner()
        AdSdk.GAM -> loadGamBanner()
        else -> adNetworkParams.adView
    }

    override fun createNullAd() = null

    private fun loadChartboostBanner(): Any? {
        // Null when the Chartboost SDK is absent, with no fallback to the ad view.
        if (!ClassAvailability.isAvailable("com.chartboost.sdk.ads.Banner")) return null
        return SafeCast.findObjectOfType(
            Banner::class.java,
            adNetworkParams.adView,
            getChartboostConfig().bannerConfig.md

        )
    }

    private fun loadGamBanner(): Any? {
        // No availability check, since FrameLayout is a platform class.
        return SafeCast.findObjectOfType(
            FrameLayout::class.java,
            adNetworkParams.adView,
            getChartboostConfig().details.md
        )
    }

    /**
     * Hard cast: throws if the registered banner config is not a ChartboostBannerConfig.
     */
    private fun getChartboostConfig(): ChartboostBannerConfig =
        AdConfigManager.instance.getAdapterInstance(AdSdk.CHARTBOOST, AdFormat.BANNER) as ChartboostBannerConfig
}
