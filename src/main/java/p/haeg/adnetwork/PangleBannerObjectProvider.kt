package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd

class PangleBannerObjectProvider(
    override val adNetworkParams: AdNetworkParams,
) : AdProvider() {

    /**
     * Resolves the Pangle Banner view object by creating a AdObject
     * based on the adapter mediatorSdk.
     */
    override fun resolveAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            // Only ADMOB mediation resolves the ad to a PAGBannerAd; other mediators get the ad
            // view as it is.
            AdSdk.ADMOB -> {
                createPangleBanner()
            }

            else -> {
               adNetworkParams.adView
            }
        }
    }

    override fun createAdObjectHolder(): PangleBannerAdapter {
        val currentEA = PangleBannerAdapter(adNetworkParams)
        return currentEA
    }

    /**
     * This provider has no empty holder.
     */
    override fun createEmptyHolder(): Nothing? {
        return null
    }

    fun createPangleBanner(): Any? {

        // Without the Pangle banner class the result is null rather than the raw ad view.
        if (!SdkClassChecker.isAvailable("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd")) return null

        return ReflectionUtils.safeCast(
            PAGBannerAd::class.java,
            adNetworkParams.adView,
            8
        )
    }

}
