// The Prebid data the publisher handed over for one ad (its keywords: the cache ids...), read from its in-app bidding
// object.
package p.haeg.adnetwork

object PrebidDataReader {

    val instance get() = this

    /** The bid's Prebid object for the ad's format and unit; null without bidding data or a Prebid object. */
    fun getPrebidData(adNetworkParams: AdNetworkParams): Any? {
        val adInfo = adNetworkParams.mediatorExtraData
        return adNetworkParams.inAppBidding?.getPrebidObject(adInfo.adFormat, adInfo.adUnitId)
    }
}
