// Makes the controller of a Prebid full-screen ad (PrebidCacheIdResolver's interstitial, and rewarded, shown the same
// way): the ad's Prebid extractor reads the bid's response from the ad's object of class adDataClass, and
// PrebidInterstitialAd verifies the ad (with the Prebid config of the ad's own format).
package p.haeg.adnetwork

class InterstitialAdapterFactory(private val adDataClass: String) : AdapterFactory {

    /** The extractor is stored on the params first: the controller's wrapper takes it from there. */
    override fun create(adNetworkParams: AdNetworkParams): AdAdapter {
        adNetworkParams.setAdWrapper(AdNetworkParamsHolder(adNetworkParams, adDataClass))
        return PrebidInterstitialAd(adNetworkParams)
    }
}
