// Turns an InMobi native ad into the JSON the SDK reports: its title, description, call to action, icon and landing page.
package p.haeg.adnetwork

import com.inmobi.ads.InMobiNative
import org.json.JSONObject

class InMobiAdInstance : AdJsonSerializer {
    override fun serializeNativeAd(nativeAd: Any): JSONObject? {
        // Checked by name first so the InMobiNative type check never runs without the InMobi SDK.
        if (!ClassAvailability.isClassAvailable("com.inmobi.ads.InMobiNative")) return null
        val ad = nativeAd as? InMobiNative ?: return null
        return JSONObject().apply {
            put("title", ad.adTitle)
            put("description", ad.adDescription)
            put("ctaText", ad.adCtaText)
            put("iconUrl", ad.adIconUrl)
            put("landingPage", ad.adLandingPageUrl)
        }
    }

    override fun serializeWithData(nativeAd: Any, provider: AdDataProvider2<*>?): JSONObject? =
        provider?.getData() as? JSONObject
}
