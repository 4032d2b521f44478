/*
 * Supplies the Pangle banner object and its PangleBannerAdapter session to the AdConfig flow. Only
 * ADMOB mediation turns the ad view into a PAGBannerAd; other mediators get the view itself.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd

class PangleBannerObjectProvider(
    val adNetworkParams: AdNetworkParams,
) : AdConfig() {

    /** The adapter of this banner, made when this provider is. */
    private var session: AdAdapter? = createAdObjectHolder()

    override fun getAdRequest(): AdNetworkParams = adNetworkParams

    /**
     * getSession returns exactly what is stored here; after a null it returns null, since the
     * adapter is built only at construction.
     */
    override fun setAdSession(adSession: AdAdapter?) {
        session = adSession
    }

    override fun getAdSession(): AdAdapter? = getSession()

    override fun getSession(): AdAdapter? = session

    /**
     * Resolves the Pangle Banner view object by creating a AdObject
     * based on the adapter mediatorSdk.
     */
    override fun getAdConfigId(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB -> {
                createPangleBanner()
            }

            else -> {
               adNetworkParams.adView
            }
        }
    }

    fun createAdObjectHolder(): AdAdapter {
        val currentEA = PangleBannerAdapter(adNetworkParams)
        return currentEA
    }

    override fun getNothing(): Nothing? {
        return null
    }

    fun createPangleBanner(): Any? {

        // Without the Pangle SDK class this path yields null instead of the raw view.
        if (!ClassAvailability.isAvailable("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd")) return null

        return AdObjectFactory.safeCast(
            null, PAGBannerAd::class.java,
            adNetworkParams.adView,
            8
        )
    }

}
