/*
 * Turns a Vungle native ad into a JSON object of its text fields, or returns JSON already stored
 * by a data provider.
 */
package p.haeg.adnetwork

import org.json.JSONObject

class NativeAdJsonConverter : AdJsonSerializer {

    override fun serializeNativeAd(nativeAd: Any): JSONObject? {
        // Returns null when the Vungle SDK is absent, before any Vungle type is touched.
        if (!ClassAvailability.isClassAvailable("com.vungle.ads.NativeAd")) return null

        val obj = JSONObject()

        val vungleNativeAd: com.vungle.ads.NativeAd? = nativeAd as? com.vungle.ads.NativeAd
        // Any other ad type yields an empty JSONObject, not null.
        if (vungleNativeAd != null) {
            obj.put("description", vungleNativeAd.getAdBodyText())
            obj.put("title", vungleNativeAd.getAdTitle())
            obj.put("action_text", vungleNativeAd.getAdCallToActionText())
            obj.put("ad_start_rating", vungleNativeAd.getAdStarRating())
            obj.put("sponsored_text", vungleNativeAd.getAdSponsoredText())
        }

        return obj
    }

    override fun serializeWithData(
        nativeAd: Any,
        provider: AdDataProvider2<*>?
    ): JSONObject? {
        val storedData = provider?.getData()
        // Only JSONObject data is returned; a null provider or other data type gives null.
        if (storedData is JSONObject) {
            return storedData
        }

        return null
    }


}
