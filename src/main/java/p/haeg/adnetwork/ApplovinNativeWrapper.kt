// The JSON of an AppLovin (MAX) native ad: its texts, else the data its wrapper's extractor read.
package p.haeg.adnetwork

import com.applovin.mediation.nativeAds.MaxNativeAd
import org.json.JSONObject

class ApplovinNativeWrapper : AdJsonSerializer {

    override fun serializeNativeAd(nativeAd: Any): JSONObject? {
        // Checked by name first, so apps without the AppLovin SDK never load MaxNativeAd.
        if (!ClassAvailability.isClassAvailable("com.applovin.mediation.nativeAds.MaxNativeAd")) return null
        val ad = nativeAd as? MaxNativeAd ?: return null
        // Putting a null value with org.json removes the key, so missing texts are left out.
        return JSONObject().apply {
            put("title", ad.title)
            put("advertiser", ad.advertiser)
            put("body", ad.body)
            put("callToAction", ad.callToAction)
        }
    }

    override fun serializeWithData(nativeAd: Any, provider: AdDataProvider2<*>?): JSONObject? =
        provider?.getData() as? JSONObject ?: serializeNativeAd(nativeAd)
}
