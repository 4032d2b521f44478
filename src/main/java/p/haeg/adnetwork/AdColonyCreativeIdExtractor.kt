/*
 * Pulls an AdColony creative id out of an ad view. A JSON object is read through the configured
 * reflection details for the ad's format, and the id is taken from
 * info.metadata.raw_ad_creative_id. The other data accessors return fixed empty values.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class AdColonyCreativeIdExtractor(
    private val adFormat: AdFormat,
    private val config: AdNetworkConfigParser,
    private val cidReflectionId: ReflectionId,
) : AdDataExtractor2<Any>() {

    private var rawCreativeId: String? = null

    override fun release() = Unit

    override fun extract(adView: WeakReference<Any>) {
        val details = config.cidDetails
        JsonFieldExtractor.extract(
            cidReflectionId,
            adView.get(),
            details.me,
            details.keys,
            details.getActualMd(AdSdk.ADCOLONY, adFormat)
        )?.optJSONObject("info")?.optJSONObject("metadata")?.let {
            rawCreativeId = it.optString("raw_ad_creative_id")
        }
    }

    override fun getAdType(): AdType = AdType.UNKNOWN
    override fun getData(): Nothing? = null
    val extra: Nothing?
        get() = null
    /**
     * Returns an empty string until an extract call finds the metadata object, and a later call
     * that finds none keeps the old id.
     */
    override fun getCreativeId(): String? = rawCreativeId.orEmpty()

    override fun clearData() = Unit

}
