// Makes the controller of a Prebid banner (PrebidCacheIdResolver's): the ad's Prebid extractor reads the bid's response
// from the ad's object of class adDataClass, and PrebidBannerAdapter2 verifies the banner.
package p.haeg.adnetwork

class BannerAdapterFactory(private val adDataClass: String) : AdapterFactory {

    /** The extractor is stored on the params first: the controller's wrapper takes it from there. */
    override fun create(adNetworkParams: AdNetworkParams): AdAdapter {
        adNetworkParams.setAdWrapper(AdNetworkParamsHolder(adNetworkParams, adDataClass))
        return PrebidBannerAdapter2(adNetworkParams)
    }
}
