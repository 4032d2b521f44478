/*
 * Pulls creative data out of a loaded Vungle ad object. extract reads the creative id, the unit id
 * and the template settings, and treats the ad as video when a video URL is present. Video ads and
 * native ads become a JSON summary served by getData, and other formats become decoded HTML served
 * by getHtmlContent. Once a non-blank creative id is read, later extract calls do nothing, and
 * clearData drops only the two payloads.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat
import com.vungle.ads.BaseAd
import com.vungle.ads.NativeAd
import ads.vast.c0_2
import android.util.Base64
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.util.zip.GZIPInputStream

class VungleAdapter(private val adFormat: AdFormat) : AdDataExtractor2<Any>() {

    private var htmlContent: String? = null
    /**
     * Stays UNKNOWN until extract reaches the URL check.
     */
    private var contentType: AdType = AdType.UNKNOWN
    private var nativeJson: JSONObject? = null
    private var creativeId: String = ""
    var unitId: String? = null
        private set
    fun prepare() {}

    override fun extract(adView: WeakReference<Any>) {
        // Metadata is only read while no creative id is known yet
        if (creativeId.isBlank() && ClassAvailability.isClassAvailable("com.vungle.ads.BaseAd") && adView.get() != null) {
            try {
                // The availability check above ensures BaseAd is only touched when that class can
                // be loaded.
                val baseAd = adView.get() as? BaseAd
                val ad = baseAd?.getAdInternal()?.advertisement
                // The id is stored before the later reads. If one of them throws, the id stays set
                // and extract will not retry.
                creativeId = baseAd?.getCreativeId() ?: ""
                unitId = ad?.adUnit()?.id
                // A blank ORIGINAL_VIDEO_URL falls through to MAIN_STREAM. For example, an empty
                // ORIGINAL_VIDEO_URL with a non-blank MAIN_STREAM gives VIDEO, and both missing or
                // blank give NORMAL.
                val url =
                    ad?.adUnit()?.templateSettings?.normalReplacements?.get("ORIGINAL_VIDEO_URL")?.takeIf { it.isNotBlank() }
                        ?: ad?.adUnit()?.templateSettings?.normalReplacements?.get("MAIN_STREAM")
                contentType =
                    if (url.isNullOrBlank()) AdType.NORMAL else AdType.VIDEO
                if (contentType == AdType.VIDEO) {
                    buildVideoJson(ad, url)
                } else {
                    // Non-video native ads get a JSON summary, and every other non-video format
                    // goes to HTML parsing.
                    when (adFormat) {
                        com.appharbr.sdk.engine.adformat.AdFormat.NATIVE -> {
                            buildNativeAdJson(adView.get(), ad)
                        }

                        else -> {
                            parseHtmlContent(ad)
                        }
                    }
                }
            } catch (exception: Exception) {
                ErrorLogger.logException(exception)
            }
        }
    }

    /**
     * The landing page is chosen in this order: a non-blank CTA_BUTTON_URL, then a non-blank
     * callToActionUrl, then a Play Store URL built from APP_STORE_ID. If none of these exists, it
     * is null.
     */
    private fun buildVideoJson(ad: c0_2?, url: String?) {
        val adUnit = ad?.adUnit() ?: return
        val templateSettings = adUnit.templateSettings
        val landingPage =
            (templateSettings?.normalReplacements?.get("CTA_BUTTON_URL")?.takeIf { it.isNotBlank() }
                ?: adUnit.callToActionUrl)?.takeIf { it.isNotBlank() }
                ?: templateSettings?.normalReplacements?.get("APP_STORE_ID")?.let { getPlayStoreUrl(it) }
        val icon = templateSettings?.cacheableReplacements?.get("APP_ICON")?.url
        val trackers = JSONArray()
        // Every tracker list in tpat is flattened into one array, so the event each URL belonged
        // to is lost.
        adUnit.tpat?.let { tpatMap ->
            tpatMap.values
                .flatMap { it }
                .forEach {
                    trackers.put(it)
                }
        }
        val description = templateSettings?.normalReplacements?.get("APP_LONG_DESCRIPTION")
        // JSONObject.put with a null value adds no key, so missing fields are simply absent from
        // the JSON.
        nativeJson = JSONObject().apply {
            put("landingPage", landingPage)
            put("videoUrl", url)
            put("iconUrl", icon)
            put("description", description)
            put("trackers", trackers)
        }
    }

    private fun parseHtmlContent(ad: c0_2?) {
        ad?.let {
            // The comparison is case-sensitive, so only exactly "true" selects EC_HTML. If EC_HTML
            // is absent, htmlContent becomes null.
            if (it.mraidArgsInMap["EC_HTML_COMPRESS"].equals(
                    "true",
                    false
                )
            ) {
                htmlContent = decompressHtml(it.mraidArgsInMap["EC_HTML"] as String?)
            } else {
                // A blank or missing ADM_HTML leaves htmlContent at its previous value.
                val html = it.mraidArgsInMap["ADM_HTML"] as String?
                if (html != null && html.isNotBlank()) {
                    htmlContent = decompressHtml(html)
                }
            }
        }
    }

    /**
     * Unlike the video path, the landing page here has no Play Store fallback.
     */
    private fun buildNativeAdJson(adView: Any?, ad: c0_2?) {
        val adUnit = ad?.adUnit()
        val clickUrl = adUnit?.templateSettings?.normalReplacements?.get("CTA_BUTTON_URL")
            ?.takeIf { it.isNotBlank() }
            ?: adUnit?.callToActionUrl
        val imageUrl = adUnit?.templateSettings?.cacheableReplacements?.get("APP_ICON")?.url
        val rawNativeAd = adView as? NativeAd
        // When the view is not a NativeAd, nativeJson keeps its previous value.
        if (rawNativeAd != null) {
            nativeJson = JSONObject().apply {
                put("landingPage", clickUrl)
                put("description", rawNativeAd.getAdBodyText())
                put("title", rawNativeAd.getAdTitle())
                imageUrl?.let { put("image_link", it) }
            }
        }
    }

    fun isVideo(): Boolean = contentType == AdType.VIDEO
    override fun getAdType(): AdType = contentType
    override fun getCreativeId(): String = creativeId
    /**
     * Banner and any other format return null.
     */
    override fun getAdFormatType(): AdFormatType? {
        return when (adFormat) {
            com.appharbr.sdk.engine.adformat.AdFormat.NATIVE -> AdFormatType.NATIVE_AD
            com.appharbr.sdk.engine.adformat.AdFormat.INTERSTITIAL -> AdFormatType.INTERSTITIAL_AD_JSON
            com.appharbr.sdk.engine.adformat.AdFormat.REWARDED -> AdFormatType.REWARDED_AD_JSON
            else -> null
        }
    }

    fun getHtmlContent(): String? = htmlContent
    override fun getData(): JSONObject? = nativeJson
    /**
     * The creative id, unit id and content type are kept, so extract stays a no-op after this.
     */
    override fun clearData() {
        htmlContent = null
        nativeJson = null
    }

    // EC_HTML_COMPRESS marks EC_HTML as GZIP bytes in Base64; ADM_HTML is packed the same way.
    private fun decompressHtml(data: String?): String? = data?.let {
        // Invalid Base64 or non-GZIP bytes throw here, and the exception is caught and logged in
        // extract. The whole decompressed stream is read into memory.
        GZIPInputStream(ByteArrayInputStream(Base64.decode(it, Base64.DEFAULT)))
            .use { input -> String(input.readBytes(), StandardCharsets.UTF_8) }
    }
}
