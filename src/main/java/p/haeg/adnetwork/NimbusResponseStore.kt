// The Nimbus bid the publisher handed over for one ad, read from its in-app bidding object.
package p.haeg.adnetwork

import com.adsbynimbus.NimbusResponse

object NimbusResponseStore {
    /** Null without params or bidding data, without the Nimbus SDK, or when the object is not a Nimbus response. */
    fun getResponse(adNetworkParams: AdNetworkParams?): NimbusResponse? {
        adNetworkParams ?: return null
        // Checked first, so apps without the Nimbus SDK never touch NimbusResponse.
        if (!ClassAvailability.isAvailable("com.adsbynimbus.NimbusResponse")) return null
        val adInfo = adNetworkParams.mediatorExtraData
        return adNetworkParams.inAppBidding?.getNimbusObject(adInfo.getAdFormat(), adInfo.getAdUnitId()) as? NimbusResponse
    }
}
