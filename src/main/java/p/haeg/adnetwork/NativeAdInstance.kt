// The serializer of a native ad whose content its wrapper's extractor reads (myTarget's): the ad itself gives no JSON
// here, the data the extractor read does when it is JSON.
package p.haeg.adnetwork

import org.json.JSONObject

class NativeAdInstance : AdJsonSerializer {
    override fun serializeNativeAd(nativeAd: Any): JSONObject? = null

    override fun serializeWithData(nativeAd: Any, provider: AdDataProvider2<*>?): JSONObject? =
        provider?.getData() as? JSONObject
}
