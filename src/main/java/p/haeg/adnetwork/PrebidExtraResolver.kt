package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import java.lang.ref.WeakReference

/**
 * Reads the prebid extra id that the mediator attached to the ad object and hands it to the
 * bid response handling.
 */
class PrebidExtraResolver(adNetworkParams: AdNetworkParams) : BidResponseHandler(adNetworkParams) {

    /**
     * Extracts the prebid extra id from the ad object.
     * Based on the mediator SDK the extra key would be different
     *
     * @param adView Weak reference to the ad view
     */
    override fun bindPrebidExtraId(adView: WeakReference<Any?>) {
        // Lookup exceptions are caught here, so a failed lookup leaves the bid response unhandled
        // and does not fail the caller.
        try {
            // Only look for the extra id while the ad data type is still unknown
            if (contentFormat != AdDataType.UNKNOWN) {
                return
            }

            var extraResponseId: String? = null
            val ad = adView.get()
            if (ad != null) {

                // MAX ads carry the id as a string extra. Every other mediator is read from a
                // bundle extra under a different key.
                when (adNetworkParams.mediatorExtraData.mediatorSdk) {
                    AdSdk.MAX -> {
                        extraResponseId =
                            getPrebidStringValue(
                                ad,
                                "PrebidMaxMediationAdapterExtraResponseId"
                            )
                    }

                    else -> {
                        extraResponseId =
                            getPrebidBundleString(ad, "PrebidBannerAdapterExtraId")
                    }
                }

                // Nothing is handed on if the key is absent or the weakly held view was already
                // collected.
                extraResponseId?.let {
                    processBidResponse(adView, it)
                }
            }

        } catch (e: Exception) {
        }
    }
}
