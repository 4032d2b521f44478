/*
 * Finds the winning Prebid bid for an impression id and hands its creative to the base class.
 * processBidResponse runs only when the Prebid rendering classes are present. It fetches the raw
 * response string and passes it, along with uuid, to processSeatBids. That method walks the
 * seatbid entries and stops at the first whose bid array matches, and findMatchingBid stores that
 * bid's crid in prebidString and passes its adm to parseContent.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

import org.json.JSONArray
import org.json.JSONObject

abstract class BidResponseHandler(adNetworkParams: AdNetworkParams) : PrebidAdapter(adNetworkParams) {

    fun processBidResponse(adView: WeakReference<Any?>, uuid: String) {
        if (ClassAvailability.isClassAvailable("org.prebid.mobile.rendering.networking.BaseNetworkTask")) {
            // With a known content format, parsing is skipped unless the current Prebid string is
            // blank.
            if (contentFormat != AdDataType.UNKNOWN && !
                    prebidString.isBlank()
            ) {
                return
            }
            // A null response does nothing; malformed JSON makes the JSONObject constructor throw.
            fetchResponseString(adView)?.let { bidResponse ->
                processSeatBids(JSONObject(bidResponse), uuid)
            }
        }
    }

    /**
     * The second argument is compared against each bid's impid, not parsed; entries that are
     * missing or not objects are skipped.
     */
    fun processSeatBids(responseObject: JSONObject, responseString: String) {
        val seatBids = responseObject.optJSONArray("seatbid") ?: return
        val seatBidCount = seatBids.length()

        for (seatBidIndex in 0 until seatBidCount) {
            val seatBid = seatBids.optJSONObject(seatBidIndex) ?: continue
            val bids = seatBid.optJSONArray("bid") ?: continue
            val matchedBid = findMatchingBid(bids, responseString)
            if (matchedBid != null) return // Exit if a matching bid is found
        }
    }

    fun findMatchingBid(bids: JSONArray, responseString: String): JSONObject? {
        val bidCount = bids.length()

        for (bidIndex in 0 until bidCount) {
            val bid = bids.optJSONObject(bidIndex) ?: continue
            val impId = bid.optString("impid")

            if (responseString == impId) {
                // optString yields an empty string for a missing crid or adm, so prebidString is
                // still overwritten.
                val extractedPrebidString = bid.optString("crid")
                prebidString = extractedPrebidString
                val adContent = bid.optString("adm")
                parseContent(adContent)
                return bid // Return the found bid and exit
            }
        }
        return null // Return null if no bid was found
    }
}
