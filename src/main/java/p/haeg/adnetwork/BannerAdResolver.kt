/*
 * Resolves the ad object for a banner. With GAM as mediator it returns the ad view cast to a
 * FrameLayout through AdObjectFactory.safeCast; with any other mediator it returns the ad view
 * unchanged. It creates a FyberBannerAdapter as the session.
 */
package p.haeg.adnetwork

import android.widget.FrameLayout
import com.appharbr.sdk.engine.AdSdk

class BannerAdResolver(
    val adNetworkParams: AdNetworkParams
) : AdConfig() {

    override fun getAdRequest(): AdNetworkParams = adNetworkParams

    override fun getAdConfigId(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.GAM -> loadFrameLayout()
            else -> adNetworkParams.adView
        }
    }

    override fun getSession(): FyberBannerAdapter {
        return FyberBannerAdapter(adNetworkParams)
    }

    fun loadFrameLayout(): Any? {

        return AdObjectFactory.safeCast(
            null,
            FrameLayout::class.java,
            adNetworkParams.adView,
            6
        )
    }

    override fun getNothing() = null
}
