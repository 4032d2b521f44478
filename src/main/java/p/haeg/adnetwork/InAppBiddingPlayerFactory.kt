/*
 * Builds an in-app bidding player pair only when both the bidding data and its class name are
 * present; otherwise it returns null. The mediator data is wrapped in fresh AdNetworkParams with a
 * new AdVerificationReporter and an EventBus on the IO scope. An InAppBiddingInstance is then
 * paired with a PrebidMetaDataHandler built from those params.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding

class InAppBiddingPlayerFactory : PlayerFactory {
    override fun create(
        adView: Any?,
        adData: InAppBidding?,
        mediatorExtraData: AdInfo2,
        nativeFormatClass: AdFormatType,
        adDataClass: String?
    ): AdAndConfigPair? {
        if (adData == null) return null
        adDataClass ?: return null
        // Each call creates its own EventBus, so pairs from separate calls do not share events.
        val params = AdNetworkParams(
            adNetworkConfig = AdVerificationReporter(),
            mediatorExtraData = mediatorExtraData,
            adObject = adView,
            eventBus = EventBus(CoroutineScopeHolder.getIoScope()),
            inAppBidding = adData
        )

        return AdAndConfigPair(
            InAppBiddingInstance(),
            PrebidMetaDataHandler(
                adData,
                AdNetworkParamsHolder(
                    params,
                    adDataClass
                ),
                mediatorExtraData,
                nativeFormatClass
            )
        )
    }
}
