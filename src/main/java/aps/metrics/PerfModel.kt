/*
 * Holds a performance record of type "p" whose optional fields are all assigned after
 * construction. isValid needs a bid event or an ad event. toJson writes "t" and then only the
 * non-null fields under short keys, nesting each sub-event's own toJson. Equality and hashCode use
 * networkName alone, so two models for the same network compare equal whatever their events; this
 * matters in sets or as map keys.
 */
package aps.metrics

import org.json.JSONObject

class PerfModel : MetricsEvent() {
    var networkName: String? = null
    var bidId: String? = null
    var cacheId: String? = null
    var videoFlag: Boolean? = null
    var adFormat: String? = null
    var bidEvent: PerfAaxBidEvent? = null
    var adEvent: ImpressionEvent? = null
    var fetchEvent: FetchEvent? = null
    var impressionEvent: ClickEvent? = null
    var clickEvent: BannerEvent? = null
    var videoCompleteEvent: VideoCompleteEvent? = null

    override fun getEventType(): String {
        return "p"
    }

    override fun isValid(): Boolean {
        return bidEvent != null || adEvent != null
    }

    override fun toJson(): JSONObject {
        val json = JSONObject()
        // Taken from the inherited timestamp, not from the clock when serializing, unlike
        // CustomEventModel.
        json.put("t", timestamp)
        if (networkName != null) {
            json.put("nw", networkName)
        }
        if (bidId != null) {
            json.put("bi", bidId)
        }
        if (cacheId != null) {
            json.put("ci", cacheId)
        }
        if (videoFlag != null) {
            json.put("vf", videoFlag)
        }
        if (adFormat != null) {
            json.put("af", adFormat)
        }
        if (bidEvent != null) {
            // The !! is needed because a mutable property cannot be smart-cast after the null
            // check.
            json.put("be", bidEvent!!.toJson())
        }
        if (adEvent != null) {
            json.put("ae", adEvent!!.toJson())
        }
        if (fetchEvent != null) {
            json.put("fe", fetchEvent!!.toJson())
        }
        if (impressionEvent != null) {
            json.put("ie", impressionEvent!!.toJson())
        }
        if (clickEvent != null) {
            json.put("ce", clickEvent!!.toJson())
        }
        if (videoCompleteEvent != null) {
            json.put("vce", videoCompleteEvent!!.toJson())
        }
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PerfModel) return false

        if (networkName != other.networkName) return false
        return true
    }

    override fun hashCode(): Int {
        return networkName?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ApsMetricsPerfModel(networkName=$networkName)"
    }
}
