/*
 * Reads a Prebid cache id from the ad view once, at construction. It hands that id to the
 * inherited bid response handling each time an ad view is bound. The id comes from a map-valued
 * field, found by reflection, under the "hb_cache_id" key.
 */
package p.haeg.adnetwork

import android.util.ArrayMap
import java.lang.ref.WeakReference

internal class CacheIdAdapter(
    adNetworkParams: AdNetworkParams,
    private val adUUIDReflectionId: ReflectionId
) : BidResponseHandler(adNetworkParams) {

    private var cacheId: String? = null

    init {
        // Any lookup failure is logged and leaves cacheId null, so construction never throws.
        try {
            resolveCacheId()
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }


    override fun bindPrebidExtraId(adView: WeakReference<Any?>) {
        try {
            // A missing cache id is passed as an empty string.
            processBidResponse(adView, cacheId ?: "")
        } catch (e: Exception) {
            // binding failures are ignored
        }
    }

    private fun resolveCacheId() {
        val mediatorResponseField =
            adNetworkParams.adView
                ?.let { adAdapter ->
                    return@let DataExtractor.extract(
                        adUUIDReflectionId, adAdapter, "hb_cache_id",
                        prebidConfig?.adUuid?.md
                    )?.value
                }
        // This stays null unless the extracted value is an ArrayMap whose "hb_cache_id" entry is a
        // String.
        cacheId = (mediatorResponseField as? ArrayMap<*, *>)?.get("hb_cache_id") as? String
    }
}
