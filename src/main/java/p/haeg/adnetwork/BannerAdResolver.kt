package p.haeg.adnetwork

import android.widget.FrameLayout
import com.appharbr.sdk.engine.AdSdk

class BannerAdResolver(
    override val adNetworkParams: AdNetworkParams
) : AdProvider() {

    override fun resolveAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.GAM -> loadFrameLayout()
            else -> adNetworkParams.adView
        }
    }

    override fun createAdRequest(): FyberBannerAdapter {
        return FyberBannerAdapter(adNetworkParams)
    }

    fun loadFrameLayout(): Any? {

        return SafeCast.cast(
            FrameLayout::class.java,
            adNetworkParams.adView,
            6
        )
    }

    override fun getNullValue() = null
}
