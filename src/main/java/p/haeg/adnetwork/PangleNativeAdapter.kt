/*
 * Adapts a native ad to the shared native flow. Attaching the ad sorts it into video or non-video
 * and creates a fresh registry and processor. Building block info later pairs the ad's tag_id with
 * the details that processor reports.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import org.json.JSONObject

class PangleNativeAdapter(
    mediationParams: MediationParams,
) : BaseNativeAdapter<PAGNativeAd>(
    mediationParams = mediationParams
) {
    override fun buildNativeData(nativeAd: PAGNativeAd, metaData: JSONObject?): BlockInfo {
        // tag_id becomes null when mediaExtraInfo is missing or its value is not a String. The
        // details come from the processor set when the ad was attached.
        return BlockInfo(nativeAd.mediaExtraInfo?.get("tag_id") as? String, nativeAdProcessor.getDetails())
    }

    override fun getAdObject(): Nothing? = null

    override fun attachNativeAd(nativeAd: PAGNativeAd) {
        // Only the video media type maps to NATIVE_VAST, and every other media type maps to
        // NATIVE_AD.
        val adFormatType = if (nativeAd.nativeAdData.mediaType == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo) {
            AdFormatType.NATIVE_VAST
        } else {
            AdFormatType.NATIVE_AD
        }
        nativeAdRegistry = NativeAdRegistry()
        nativeAdProcessor = NativeAdProcessor(
            adInfo = AdInfo2(AdSdk.PANGLE, nativeAd, AdFormat.NATIVE, nativeAd.mediaExtraInfo?.get("tag_id") as? String),
            adFormatType = adFormatType,
            adFormat = AdFormat.NATIVE,
            PangleNativeDataProvider(nativeAd)
        )
    }
}
