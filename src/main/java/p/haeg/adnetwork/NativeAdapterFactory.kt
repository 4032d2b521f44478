// Makes the controller of a Prebid native ad (PrebidCacheIdResolver's): the bid's wrapper and Prebid extractor as
// InAppBiddingPlayerFactory builds them, with the given serializer turning the ad into JSON.
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk

class NativeAdapterFactory(
    private val serializer: AdJsonSerializer,
    private val adDataClass: String,
) : AdapterFactory {

    /** Null without bidding data (InAppBiddingPlayerFactory builds nothing then). */
    override fun create(adNetworkParams: AdNetworkParams): AdAdapter? {
        val pair = InAppBiddingPlayerFactory().create(
            adNetworkParams.adView,
            adNetworkParams.inAppBidding,
            adNetworkParams.mediatorExtraData,
            AdFormatType.NATIVE_AD,
            adDataClass
        ) ?: return null
        return NativeAdController(adNetworkParams, AdAndConfigPair(serializer, pair.config), AdSdk.PREBID)
    }
}
