package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class BannerAdNetwork(
    private val adNetworkParams: AdNetworkParams
) : AdProvider() {


    /**
     * For AdMob, GAM and MAX mediation the BidMachine banner is resolved from the view; other
     * mediators pass the view itself.
     */
    override fun getSdkObject(): Any? = when (adNetworkParams.mediatorExtraData.getMediatorSdk()) {
        AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> AdObjectResolver.getBidMachineAd(AdFormat.BANNER, adNetworkParams.adView)
        else -> adNetworkParams.adView
    }

    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun getPlacementOrNull(): Nothing? = null


    override fun createHandler(): BannerAdHandler = BannerAdHandler(getAdNetworkParams())

}
