/*
 * Binds the prebid extra ID by running processBidResponse on the ad view with an empty string; any
 * exception it throws is caught here, so callers never see it.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

class WebViewAdTracker(adNetworkParams: AdNetworkParams) : BidResponseHandler(adNetworkParams) {

    override fun bindPrebidExtraId(adView: WeakReference<Any?>) {
        try {
            processBidResponse(adView, "")
        } catch (e: Exception) {
        }
    }
}
