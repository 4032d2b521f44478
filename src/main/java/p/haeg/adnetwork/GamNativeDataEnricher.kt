/*
 * Rewrites the GAM native ad JSON carried by a BlockInfo when an ad event arrives. For video ads
 * it cuts click_actions down to one action and writes that action's URL into the VAST XML as a
 * ClickThrough. For every ad it replaces click URLs that miss the configured pattern. Both
 * extension functions change originalJson in place and return the same object, and errors are
 * logged, leaving the JSON as far as it was changed.
 */
package p.haeg.adnetwork

import android.text.TextUtils
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GamNativeDataEnricher(coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default) :
    BaseDataEnricher(coroutineDispatcher), AdEventListener3 {

    /**
     * Read once, at construction; the cast throws if the GAM native adapter config is not a
     * NativeAdConfig2, and its getNativeType() picks the preferred click action below.
     */
    private var nativeConfig = AdConfigManager.getInstance().getAdapterInstance(
            AdSdk.GAM,
            AdFormat.NATIVE
        ) as NativeAdConfig2

    override fun onAdEvent(params: BlockInfo, dataEnricherCallback: DataEnricherCallback) {
        // The pair ties this body to the CONTENT type; the body only edits params.originalJson in
        // place and discards the returned references.
        enrich(
            params,
            dataEnricherCallback,
            DataEnricherType.CONTENT to {
                // The click-through is added first, from the one click action that is kept,
                // sanitized; sanitizing then runs on what click_actions holds.
                params.originalJson.addClickThroughToVast()
                params.originalJson.sanitizeClickUrls()
            }
        )
    }

    // Click URLs that don't pass the configured pattern are replaced by a link built from the app package id
    private fun JSONObject?.sanitizeClickUrls(): JSONObject? {
        if (this == null) return null
        try {
            // Without a pattern nothing is checked or changed. containsMatchIn accepts a URL when
            // any part of it matches, and a missing url reads as an empty string and is tested
            // like any other.
            val pattern = AdConfigManager.getInstance().getSplPattern()
            if (pattern != null) {
                val regex = pattern.toRegex()
                optJSONObject("tracking_urls_and_actions")
                    ?.optJSONArray("click_actions")
                    ?.let { actions ->
                        for (i in 0 until actions.length()) {
                            val action = actions.getJSONObject(i)
                            val url = action.optString("url")
                            if (!regex.containsMatchIn(url)) {
                                val packageId = action.optString("app_package_id")
                                // Only the url field is overwritten and the other fields of the
                                // action stay; a missing app_package_id passes an empty string.
                                action.put("url", getPlayStoreUrl(packageId))
                            }
                        }
                    }
            }
        } catch (e: Exception) {
            // An exception stops the loop, and actions already rewritten stay rewritten.
            ErrorLogger.log(e)
        }
        return this
    }

    private fun JSONObject?.addClickThroughToVast(): JSONObject? {
        if (this == null) return null
        try {
            // Only video ads with at least one click action are changed; any missing level returns
            // the JSON untouched.
            if (!has("video")) return this
            if (!has("tracking_urls_and_actions")) return this
            if (!getJSONObject("tracking_urls_and_actions").has("click_actions")) return this
            val actions =
                getJSONObject("tracking_urls_and_actions").getJSONArray("click_actions")
            if (actions.length() < 1) {
                return this
            }
            // only one click action is kept
            var action = JSONObject()
            var clickThroughUrl: String? = null
            // Keeps the first action with a url whose type equals the native type, or else the
            // last action with a url. Example: with types 1 and 2 and native type 2, the second is
            // kept and the loop stops; with native type 3 the second is also kept, as it is last.
            // A missing type counts as 0.
            for (i in 0 until actions.length()) {
                val candidate = actions.getJSONObject(i)
                if (candidate.has("url")) {
                    action = candidate
                    val type = action.optInt("type", 0)
                    if (type == nativeConfig.getNativeType()) {
                        clickThroughUrl = action.optString("url")
                        break
                    } else {
                        clickThroughUrl = action.optString("url")
                    }
                }
            }
            // No action had a url, so click_actions is left as it was.
            if (TextUtils.isEmpty(clickThroughUrl)) {
                return this
            }
            getJSONObject("tracking_urls_and_actions").put(
                "click_actions",
                JSONArray().put(action)
            )
            // The kept action is sanitized before its URL goes into the VAST.
            sanitizeClickUrls()
            // Re-read because sanitizing may have replaced the kept action's url.
            clickThroughUrl = action.optString("url")
            val gamVasts = getJSONObject("video")
            if (!gamVasts.has("vast_xml")) return this
            val vast = gamVasts.getString("vast_xml")
            // The check is case-sensitive, and an existing ClickThrough is never replaced or added
            // twice.
            if (vast.contains("<ClickThrough", false)) {
                return this
            }
            // if the VideoClicks element exists
            if (vast.contains("<VideoClicks>", false)) {
                // A limit of 2 cuts only at the first closing tag, so
                // <VideoClicks><ClickTracking/></VideoClicks> becomes
                // <VideoClicks><ClickTracking/><ClickThrough><![CDATA[url]]></ClickThrough></VideoClicks>.
                val vastArray = vast.split("</VideoClicks>", limit = 2).toTypedArray()
                if (vastArray.size < 2) {
                    return this
                }
                val newVastVideoElement =
                    StringBuilder(vastArray[0]).append("<ClickThrough><![CDATA[").append(clickThroughUrl)
                        .append("]]></ClickThrough>")
                        .append("</VideoClicks>").append(vastArray[1])
                getJSONObject("video").put("vast_xml", newVastVideoElement.toString())
            } else {
                // With no VideoClicks, a new VideoClicks block is inserted before the first
                // </Linear>; a VAST with no </Linear> is left as is.
                val vastArray = vast.split("</Linear>", limit = 2).toTypedArray()
                if (vastArray.size < 2) {
                    return this
                }
                val newVastVideoElement = StringBuilder(vastArray[0]).append("<VideoClicks>")
                    .append("<ClickThrough><![CDATA[").append(clickThroughUrl).append("]]></ClickThrough>")
                    .append("</VideoClicks>").append("</Linear>").append(vastArray[1])
                getJSONObject("video").put("vast_xml", newVastVideoElement.toString())
            }
            return this
        } catch (e: JSONException) {
            ErrorLogger.log(e)
        }
        return this
    }

}
