/*
 * Finds an Amazon DTBAdResponse held by the in-app bidding object for a given ad format and
 * mediation ad unit id. Each entry point narrows its input and passes it to the next: params
 * become the bidding object and mediator data, which in turn become the format and unit id. A null
 * at any step makes the result null.
 */
package p.haeg.adnetwork

import com.amazon.device.ads.DTBAdResponse
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding

object DtbAdResponseProvider {

    fun fetchDtbResponseFor(adNetworkParams: AdNetworkParams?): DTBAdResponse? {
        return adNetworkParams?.let {
            fetchDtbResponse(adNetworkParams.inAppBidding, adNetworkParams.mediatorExtraData)
        }
    }

    fun fetchDtbResponse(inAppBiddingFromSdk: InAppBidding?, mediatorExtraData: AdInfo2?): DTBAdResponse? {
        return mediatorExtraData?.let {
            val adFormat = mediatorExtraData.getAdFormat()
            val mediationAdUnitId = mediatorExtraData.getAdUnitId()
            findAmazonResponse(inAppBiddingFromSdk, adFormat, mediationAdUnitId)
        }
    }

    fun findAmazonResponse(
        inAppBidding: InAppBidding?,
        adFormat: AdFormat,
        mediationAdUnitId: String
    ): DTBAdResponse? {
        var amazonResponse: DTBAdResponse? = null

        // The cast is attempted only when the Amazon class is on the classpath. Otherwise, or when
        // the stored object is not a DTBAdResponse, the method returns null.
        if (ClassAvailability.isAvailable("com.amazon.device.ads.DTBAdResponse")) {
            (inAppBidding?.getAmazonObject(adFormat, mediationAdUnitId) as? DTBAdResponse)
                .also {
                    amazonResponse = it
                }
        }

        return amazonResponse

    }
}
