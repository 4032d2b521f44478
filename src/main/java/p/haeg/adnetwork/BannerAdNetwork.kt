/*
 * Banner ad configuration. For ADMOB, GAM and MAX mediators the config id is the BidMachine banner
 * looked up from the ad view, and for other mediators it is the view itself. getSession creates a
 * new BannerAdHandler on each call.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class BannerAdNetwork(
    private val adNetworkParams: AdNetworkParams
) : AdConfig() {


    override fun getAdConfigId(): Any? = when (adNetworkParams.mediatorExtraData.getMediatorSdk()) {
        AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> BidMachineAdObjectProvider.getBidMachineAd(AdFormat.BANNER, adNetworkParams.adView)
        else -> adNetworkParams.adView
    }

    override fun getAdRequest(): AdNetworkParams = adNetworkParams

    override fun getNothing(): Nothing? = null


    override fun getSession(): BannerAdHandler = BannerAdHandler(getAdRequest())

}
