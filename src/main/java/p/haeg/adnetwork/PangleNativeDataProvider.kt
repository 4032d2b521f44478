/*
 * Pulls a landing page, a media link, the creative id and the description out of a Pangle native
 * ad and stores them as one JSON payload. The constructor loads the Pangle native config, whose
 * keys and patterns drive the lookups in extract. refresh reloads that config, and clearData drops
 * both the config and the payload. extract prefers a Google Play URL found on the ad and otherwise
 * falls back to a configured landing page value; buildPayload then writes the result. getData
 * returns null until a payload is built and again after clearData.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import java.lang.ref.WeakReference
import org.json.JSONObject

class PangleNativeDataProvider(private val nativeAd: Any?) : AdDataExtractor2<Any>() {
    private var config: PangleNativeConfig? = null
    private var creativeId: String = ""
    private var data: JSONObject? = null

    init {
        loadConfig()
    }

    override fun extract(adView: WeakReference<Any>) {
        if (!ClassAvailability.isClassAvailable("com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd")) {
            return
        }
        // A null ad or any other ad type ends extraction and stores nothing.
        val pagNativeAd = nativeAd as? PAGNativeAd ?: return
        val nativeAdData = JsonFieldExtractor.extract(
            ReflectionId.PANGLE_NATIVE_JSON_DATA,
            pagNativeAd.nativeAdData,
            config?.jsonData?.me,
            config?.jsonData?.keys,
            config?.jsonData?.md
        ) ?: return
        // The creative id is set as soon as the JSON is read, even when no payload follows; a
        // missing key or config gives an empty string.
        creativeId = nativeAdData.optString(config?.jsonData?.value, "")
        val landingPage = nativeAdData.optString(config?.landingPage?.key)
        // Without a non-empty landing page value in the JSON, extraction stops before any URL
        // lookup.
        landingPage?.takeIf { it.isNotEmpty() } ?: return
        val playStoreUrl = getString(
            ReflectionId.PANGLE_NATIVE_GOOGLE_PLAY, pagNativeAd, "play.google.com", 4
        )
        // A non-empty Play Store URL wins and skips the landing page lookup entirely.
        if (playStoreUrl != null && playStoreUrl.getValue()?.isNotEmpty() == true) {
            buildPayload(playStoreUrl, pagNativeAd.nativeAdData)
            return
        }
        val landingUrl = getStringOrEmpty(
            ReflectionId.PANGLE_NATIVE_LANDING_PAGE,
            pagNativeAd.nativeAdData,
            landingPage,
            landingPage.length + 1,
            config?.landingPage?.md
        ).filter {
            // Candidates whose value is null or contains a brace are dropped, and the first one
            // left becomes the landing URL; if none is left, nothing is stored.
            it.getValue()?.contains("{") == false
        }.takeIf { it.isNotEmpty() }?.firstOrNull() ?: return
        buildPayload(landingUrl, pagNativeAd.nativeAdData)
    }

    private fun buildPayload(landingPage: PrebidResult<String>, data: PAGNativeAdData) {
        // Image ads store the icon URL under image_link; every other media type stores the result
        // of findVideoUrl under video_link.
        val mediaLink = if (data.mediaType == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeImage) {
            "image_link" to data.icon.imageUrl
        } else {
            "video_link" to findVideoUrl(data)
        }
        val jsonObject = JSONObject()
        jsonObject.put("landingPage", landingPage.getValue())
        jsonObject.put(mediaLink.first, mediaLink.second)
        jsonObject.put("creativeId", creativeId)
        jsonObject.put("description", data.description)
        this.data = jsonObject
    }

    /**
     * Returns the first media url that matches the configured pattern, or an empty string
     * when there is no media value.
     */
    private fun findVideoUrl(
        nativeAdData: PAGNativeAdData
    ): String {
        val mediaUrl = findString(nativeAdData, config?.data?.key ?: "", config?.data?.md)
        return mediaUrl?.getSource()?.let {
            // firstOrNull yields null when no URL matches or no pattern is set; the empty
            // fallback covers that case as well as a missing source.
            getUrlsOrEmpty(it, config?.data?.ml)
                .firstOrNull { url ->
                    config?.data?.reg?.let { reg -> Regex(reg).findAll(url).toList().isNotEmpty() } == true
                }
        } ?: ""
    }

    /**
     * Only the config is reloaded; the stored payload and creative id stay as they are.
     */
    fun refresh() {
        loadConfig()
    }

    override fun getAdType(): AdType {
        return AdType.UNKNOWN
    }

    override fun getCreativeId(): String {
        return creativeId
    }

    override fun getData(): JSONObject? {
        return data
    }

    fun getResult(): Void? {
        return null
    }

    /**
     * The creative id is kept, and later extract calls run with a null config until refresh is
     * called.
     */
    override fun clearData() {
        data = null
        config = null
    }

    private fun loadConfig() {
        config =
            AdConfigManager.getInstance().getAdapterInstance(AdSdk.PANGLE, AdFormat.NATIVE)
                    as PangleNativeConfig
    }
}
