// Builds what the SDK verifies a native ad with (its JSON serializer and its data provider) for an ad that came from a bid.
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding

interface PlayerFactory {
    fun create(
        adView: Any?,
        adData: InAppBidding?,
        mediatorExtraData: AdInfo2,
        nativeFormatClass: AdFormatType,
        adDataClass: String?
    ): AdAndConfigPair?
}
