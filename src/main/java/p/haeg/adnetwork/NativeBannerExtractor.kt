/*
 * Extracts ad data from a Yandex BannerAdView through DataExtractor. It first tries the native
 * structure JSON and then falls back to MRAID data. The native JSON is reduced to a title,
 * description, image and landing page, and a media asset with matching HTML switches the type to
 * MRAID. extract does its work only once until clearData resets the fields. getData, getAdType,
 * getCreativeId and getAdFormatType then report the result.
 */
package p.haeg.adnetwork

import android.util.Base64
import com.yandex.mobile.ads.banner.BannerAdView
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import org.json.JSONObject

class NativeBannerExtractor(
    private val adNetworkConfig: YandexBannerConfig?
) : AdDataExtractor2<Any>() {
    private var extractedData: Any? = null
    private var mediaHtml: String? = null
    private var description = ""
    private var adType = AdType.UNKNOWN

    override fun extract(adView: WeakReference<Any>) {
        // Once data has been extracted, later calls do nothing. clearData allows extraction to run
        // again.
        if (extractedData != null) return

        // Checking the class first means the BannerAdView cast is not attempted when the Yandex
        // SDK is absent.
        if (!ClassAvailability.isAvailable("com.yandex.mobile.ads.banner.BannerAdView")) return

        (adView.get() as? BannerAdView)?.let { view ->
            val configData = adNetworkConfig?.internalData
            configData?.let {
                (DataExtractor.extract(
                    ReflectionId.YANDEX_BANNER_STRUCTURE_DATA, view, configData.key, configData.md
                )?.value as? String)?.let { nativeAdJson ->
                    adType = AdType.NORMAL
                    extractedData = parseNativeAdJson(nativeAdJson)
                }
            }

            // The MRAID fallback runs only when the native attempt produced nothing. The type
            // becomes MRAID only if that fallback finds a value.
            if (extractedData == null) {
                adNetworkConfig?.data?.let { mraidConfig ->
                    // Holds the MRAID data once found, null otherwise
                    extractedData = DataExtractor.extract(
                        ReflectionId.YANDEX_BANNER_DATA, view, mraidConfig.key, mraidConfig.md
                    )?.value?.also {
                        adType = AdType.MRAID
                    }
                }
            }
        }
    }

    private fun parseNativeAdJson(nativeAdJson: String): JSONObject {
        val jsonObj = JSONObject(nativeAdJson)
        val parsedJson = JSONObject()

        val nativeObj = jsonObj.optJSONObject("native")
        // Uses the first element of native.ads. A missing native object, a missing ads array or an
        // empty array makes this line throw, and the exception propagates out of extract.
        val ad = nativeObj?.optJSONArray("ads")?.get(0) as JSONObject
        val assets = ad.optJSONArray("assets")

        // When there is no assets array, only landing_page is added.
        if (assets != null) {
            for (i in 0 until assets.length()) {
                val asset = assets.optJSONObject(i) ?: continue

                // Assets are matched by name. For title and body, getString throws if the asset
                // has no value.
                when (asset.optString("name")) {
                    "title" -> {
                        asset.getString("value").let { title ->
                            parsedJson.put("title", title)
                        }
                    }

                    "body" -> {
                        asset.getString("value").let { description ->
                            this.description = description
                            parsedJson.put("description", description)
                        }
                    }

                    "media" -> {
                        asset.optJSONObject("value")?.let { imageObj ->

                            if (imageObj.has("media")) {
                                // When usable HTML is found, parsing stops here. The result then
                                // holds only the fields seen so far and has no landing_page.
                                mediaHtml = extractMediaHtml(imageObj)
                                if (mediaHtml != null) {
                                    adType = AdType.MRAID
                                    return parsedJson
                                }
                            } else {
                                imageObj.optJSONObject("image")?.let { img ->
                                    parsedJson.put("image", img.optString("url"))
                                    // opt returns null for a missing width or height, and
                                    // JSONObject.put with a null value leaves that key out.
                                    parsedJson.put("imageW", img.opt("w"))
                                    parsedJson.put("imageH", img.opt("h"))
                                }
                            }
                        }
                    }
                }
            }
        }
        // When there is no link object, the value is null and no landing_page key is added. A link
        // with no url gives an empty string.
        parsedJson.put("landing_page", ad.optJSONObject("link")?.optString("url"))
        return parsedJson
    }

    /**
     * Returns the media HTML as it is when it contains the config key. Otherwise it Base64-decodes
     * the HTML and keeps the decoded text only if that text contains the key. Invalid Base64 gives
     * null.
     */
    private fun extractMediaHtml(mediaHtml: JSONObject): String? =
        adNetworkConfig?.data?.let { configData ->
            mediaHtml.optJSONObject("media")?.optString("html")?.let { yandexMraidData ->
                when {
                    yandexMraidData.contains(configData.key) -> yandexMraidData
                    else -> try {
                        String(Base64.decode(yandexMraidData, Base64.DEFAULT), StandardCharsets.UTF_8)
                    } catch (e: IllegalArgumentException) {
                        null
                    }?.takeIf { it.contains(configData.key) }
                }
            }
        }


    /**
     * For MRAID, the HTML is preferred. The extracted data is used when the MRAID value came from
     * the fallback lookup and no HTML was stored.
     */
    override fun getData(): Any? =
        if (isMraid()) mediaHtml ?: extractedData else extractedData

    fun isMraid(): Boolean = adType == AdType.MRAID

    override fun getAdType(): AdType = adType

    override fun getCreativeId(): String = description

    /**
     * Only NORMAL maps to a format type, so MRAID and UNKNOWN give null.
     */
    override fun getAdFormatType(): AdFormatType? = when (adType) {
        AdType.NORMAL -> AdFormatType.NATIVE_BANNER_AD
        else -> null
    }

    override fun release() {

    }

    /**
     * Resetting every field, including extractedData, lets extract run again.
     */
    override fun clearData() {
        extractedData = null
        mediaHtml = null
        description = ""
        adType = AdType.UNKNOWN
    }

}
