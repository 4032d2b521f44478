// Turns a network's native ad into the JSON the SDK reports, from the ad itself or from data already extracted.
package p.haeg.adnetwork

import org.json.JSONObject

interface AdJsonSerializer {
    @Throws(org.json.JSONException::class)
    fun serializeNativeAd(nativeAd: Any): JSONObject?

    fun serializeWithData(nativeAd: Any, provider: AdDataProvider2<*>?): JSONObject?
}
