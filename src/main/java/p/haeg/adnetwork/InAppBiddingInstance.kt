// The JSON of a native ad that came from an in-app bid: the bid's own JSON, as its Prebid extractor read it.
package p.haeg.adnetwork

import org.json.JSONObject

class InAppBiddingInstance : AdJsonSerializer {

    /** The ad is its bid's JSON only when it is that JSON already. */
    override fun serializeNativeAd(nativeAd: Any): JSONObject? = nativeAd as? JSONObject

    override fun serializeWithData(nativeAd: Any, provider: AdDataProvider2<*>?): JSONObject? =
        provider?.getData() as? JSONObject ?: serializeNativeAd(nativeAd)
}
