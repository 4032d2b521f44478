// Picks the myTarget adapter for one ad by its format: banners get the banner adapter, full-screen ads (interstitial,
// and rewarded, which the mediators hand over as interstitial) the interstitial one.
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat

class MyTargetAdapterFactory : AdapterFactory {
    override fun create(adNetworkParams: AdNetworkParams): AdAdapter =
        if (adNetworkParams.mediatorExtraData.adFormat == AdFormat.BANNER) MyTargetBannerAdapter(adNetworkParams)
        else MyTargetInterstitialAdapter(adNetworkParams)
}
