/*
 * Turns a Google Mobile Ads NativeAd into a JSONObject holding its text fields, star rating, icon
 * URI and image URIs. This happens only when that class is available and the object is an instance
 * of it; otherwise the result is null. serializeWithData ignores the ad and returns the provider's
 * data only if that data is already a JSONObject.
 */
package p.haeg.adnetwork

import com.google.android.gms.ads.nativead.NativeAd
import org.json.JSONObject

internal class GoogleNativeAdSerializer : AdJsonSerializer {
    override fun serializeNativeAd(nativeAd: Any): JSONObject? {
        if (ClassAvailability.isClassAvailable("com.google.android.gms.ads.nativead.NativeAd")) {
            if (nativeAd is NativeAd) {
                return nativeAd.buildNativeAdJson()
            }
        }
        return null
    }

    fun NativeAd.buildNativeAdJson(): JSONObject? {
        return try {
            JSONObject().apply {
                // In org.json, putting a null value removes the key, so fields the ad lacks, such
                // as a missing icon, are absent from the result.
                this.put("icon", if (icon != null) icon!!.uri else null)
                this.put("advertiser", advertiser)
                this.put("body", body)
                this.put("callToActionText", callToAction)
                this.put("headline", headline)
                this.put("price", price)
                this.put("starRating", starRating)
                this.put("store", store)
                // Images go under numeric keys next to the named fields; an ad with two images
                // adds "0" and "1".
                images.forEachIndexed { index, image ->
                    // this adds images with indexes
                    this.put(index.toString(), image.uri)
                }
            }
        } catch (e: Exception) {
            // Any exception while reading fields is logged and gives null instead of a partly
            // filled object.
            ErrorLogger.logError(e)
            null
        }
    }

    override fun serializeWithData(
        nativeAd: Any,
        provider: AdDataProvider2<*>?,
    ): JSONObject? {
        val any = provider?.getData()
        return if (any is JSONObject) any else null
    }
}
