package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * Reads a value from the ad view using the ad network details of its config, and keeps it once it is set.
 */

class AdViewJsonReader(
    private val adViewConfig: AdConfigBase?,
    private val mediationSdk: AdSdk,
    private val adFormat: AdFormat,
    private val refId: ReflectionId
) : AdDataExtractor2<Any>() {

    private var adNetworkDetails: String? = null

    override fun getData(): String? {
        return adNetworkDetails
    }

    override fun extract(adView: WeakReference<Any>) {
        // Once a non-blank value is held, later updates skip the read. A null or blank value
        // leaves the next call free to try again.
        adNetworkDetails?.let { if (!it.isBlank()) return }
        if (adViewConfig == null) {
            return
        }
        // If the view has already been collected, nothing is read this time.
        val ad = adView.get() ?: return
        adViewConfig.getTagConfig()?.let { details ->
            adNetworkDetails = JsonFieldExtractor.extract(
                refId,
                ad,
                details.me,
                details.keys,
                details.getActualMd(mediationSdk, adFormat)
            )?.optString(details.value)
        }
    }

}
