/*
 * Pulls an ad's response JSON out of an ad object by reflection and derives from it a creative id,
 * whether the ad is video, and a JSON or VAST format tag for interstitial or rewarded ads. extract
 * first reads the main reflection path and parses it as an object whose array under the config
 * data key holds the ad. Only when that yields no JSON does applyPangleData fall back to scanning
 * target fields, a creative-id object and a list of media URLs. Results stay in responseJson,
 * parentAid, mediaType and adType for the getters until clearData drops the JSON.
 */
package p.haeg.adnetwork

import android.webkit.URLUtil
import android.webkit.WebView
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

internal class PangleAdData(
    private val pangleConfig: AdNetworkJsonConfig,
    private val dataRef: ReflectionId,
    private val alternativeDataRef: ReflectionId,
    private val adFormat: AdFormat
) : AdDataExtractor2<Any>() {

    private var parentAid: String = ""
    private var responseJson: JSONObject? = null

    private var mediaType: AdType = AdType.NORMAL
    /**
     * Starts as the plain JSON tag for the format; applyImageMode or applyPangleData may later
     * swap it for a VAST or second-JSON tag.
     */
    private var adType: AdFormatType = if (adFormat == AdFormat.INTERSTITIAL) {
         AdFormatType.INTERSTITIAL_AD_JSON
    } else {
         AdFormatType.REWARDED_AD_JSON
    }

    override fun getAdType(): AdType {
        return mediaType
    }

    override fun release() {
    }

    override fun extract(adView: WeakReference<Any>) {
        if (adView.get() == null) return
        val view = adView.get()
        // Work is skipped once both a creative id and JSON are held; clearData drops only the
        // JSON, so the next call extracts again.
        if (!parentAid.isBlank() && responseJson != null) return
        if (view == null) return
        if (view is WebView) return
        val rezAd =
            DataExtractor.extract(dataRef, view, pangleConfig.data.key, pangleConfig.data.md)
        // Any non-null value is turned to a string and parsed; a parse that throws leaves
        // responseJson as it was, and a null result sends control to the fallback below.
        rezAd?.value?.let {
            parseResponse(it.toString())
        }
        if (responseJson == null) {
            applyPangleData(view)
        }
    }

    override fun getData(): JSONObject? {
        return responseJson
    }

    override fun getAdFormatType(): AdFormatType? {
        return adType
    }

    override fun getCreativeId(): String? {
        return parentAid
    }

    override fun clearData() {
        responseJson = null
    }

    private fun applyImageMode(
        responseObj: JSONObject
    ) {
        // optInt gives 0 when the field is absent, and only a code that ImageModeChecker treats as
        // video switches to the VAST tag; otherwise type and tag are left as they are.
        val imageMode = responseObj.optInt("image_mode")
        if (ImageModeChecker.isVideo(imageMode)) {
            mediaType = AdType.VIDEO
            adType = if (adFormat == AdFormat.INTERSTITIAL) {
                AdFormatType.INTERSTITIAL_VAST
            } else {
                AdFormatType.REWARDED_AD_VAST
            }
        }
    }

    private fun parseResponse(
        response: String
    ) {
        try {
            responseJson = JSONObject(response)
            // Only the first element of the array under the data key is read.
            responseJson?.optJSONArray(pangleConfig.data.key)?.let {
                val responseObj = it.optJSONObject(0)
                if (responseObj != null) {
                    applyImageMode(responseObj)
                    applyTargetUrl(responseObj)
                    // The id under session_params.parent_aid wins; the config's creative-id field
                    // is read only when session_params is absent.
                    parentAid = responseObj.optJSONObject("session_params")?.optString("parent_aid")
                        ?: responseObj.optString(pangleConfig.creativeId.key) ?: ""
                }
            }
        } catch (e: JSONException) {
            // a malformed response is ignored
        }
    }

    private fun applyTargetUrl(
        responseObj: JSONObject
    ) {
        // A blank or missing target_url is set from app.download_url when the app object exists; a
        // non-blank target_url is never overwritten.
        if (responseObj.optString("target_url").isNullOrBlank()) {
            val appObj = responseObj.optJSONObject("app")
            appObj?.let {
                val downloadUrl = it.optString("download_url")
                if (downloadUrl != null) {
                    responseObj.put("target_url", downloadUrl)
                }
            }
        }
    }

    private fun applyPangleData(
        view: Any
    ) {
        var localJsonVideo = ""

        // The tag marks the fallback path before anything is found, so it changes even if no JSON
        // turns up.
        adType = if (adFormat == AdFormat.INTERSTITIAL) {
             AdFormatType.INTERSTITIAL_AD_JSON_2

        } else {
            AdFormatType.REWARDED_AD_JSON_2
        }

        pangleConfig.dataTarget.let { dataTarget ->

            DataExtractor.extractAll(null, view, dataTarget.key, dataTarget.md).forEach { rezAd ->
                rezAd.value?.toString()?.let {
                    if (!URLUtil.isValidUrl(it)) {
                        // Every non-URL value is tried as JSON; the last one that parses wins, and
                        // a failed parse keeps the earlier result.
                        responseJson = try { JSONObject(it) } catch (e: JSONException) { responseJson }
                    }
                }
            }

            // Without any JSON there is nothing to enrich, so the fallback stops here.
            responseJson?.let { applyTargetUrl(it) } ?: return

            DataExtractor.extract(
                ReflectionId.PANGLE_JSON_FULL_SCREEN_CREATIVE_ID,
                view,
                pangleConfig.creativeId.reg,
                pangleConfig.creativeId.md
            )?.value?.toString()?.let { value ->
                try {
                    val mainObj = JSONObject(value)

                    // getString throws when the id field is missing, which lands in the catch and
                    // clears the prefix; a found id is also copied into the JSON.
                    parentAid = mainObj.getString(pangleConfig.creativeId.reg)
                    responseJson?.put(pangleConfig.creativeId.reg, parentAid)
                    // This field gives a URL prefix; media URLs that start with it are skipped
                    // below.
                    localJsonVideo = mainObj.optString(dataTarget.reg)

                } catch (e: Exception) {
                    localJsonVideo = ""
                }

            }

            // The suffix defaults to ".mp4" and serves both as the name of the field read and as the
            // test for video URLs.
            val rawCidRawData = dataTarget.rawCidRawData ?: ".mp4"

            val localVideo = DataExtractor.extract(
                id = alternativeDataRef,
                from = view,
                key = rawCidRawData,
                md = dataTarget.md
            )

            val videoUrls = getUrlsOrEmpty(localVideo?.value?.toString(), dataTarget.ml)

            videoUrls.forEach { videoUrl ->

                val isVideoUrl = localJsonVideo.isNotEmpty() && videoUrl.startsWith(localJsonVideo, false)
                val dotMP4 = videoUrl.endsWith(rawCidRawData)
                if (dotMP4 && !isVideoUrl) {
                    responseJson?.put("video_url", videoUrl)
                    mediaType = AdType.VIDEO
                } else {
                    if (!dotMP4 && !isVideoUrl) {
                        responseJson?.put("image_url", videoUrl)
                    }
                }
            }


        }
    }
}
