/*
 * Builds the adapter for an in-app bidding ad. With no bid it returns null. Otherwise it registers
 * a NimbusInAppBidding wrapper, gives it the bid, and picks InAppBiddingAdapter when the wrapper
 * reports VAST, or DefaultAdapter when it does not.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

class InAppBiddingAdapterFactory : AdapterFactory {

    override fun create(adNetworkParams: AdNetworkParams): AdAdapter? {
        if (adNetworkParams.inAppBidding == null) {
            return null
        }

        val adWrapper = NimbusInAppBidding(adNetworkParams)
        adNetworkParams.setAdWrapper(adWrapper)
        adWrapper.onBidReady(WeakReference(adNetworkParams.inAppBidding))

        return if (adWrapper.isVast) {
            InAppBiddingAdapter(adNetworkParams)
        } else {
            DefaultAdapter(adNetworkParams)
        }

    }
}
