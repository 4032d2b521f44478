// Reads one ad's data out of the network's ad object by the data path of the network's config (the
// "data" section: the key to look for and how deep), for networks whose data is one value (Bigo).
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class ReflectionDataProvider(
    private val adFormat: AdFormat,
    private val config: AdNetworkConfig3,
    private val reflectionId: ReflectionId,
) : AdDataExtractor2<Any>() {

    private var data: String? = null

    /** Reads once; after clearData the next call reads again. */
    override fun extract(adView: WeakReference<Any>) {
        if (data != null) return
        val ad = adView.get() ?: return
        data = DataExtractor.extract(reflectionId, ad, config.data.key, config.data.md)?.value?.toString()
    }

    override fun getData(): String? = data

    /** VAST markup is a video; anything else stays NORMAL. */
    override fun getAdType(): AdType = if (isVast()) AdType.VIDEO else AdType.NORMAL

    override fun getAdFormatType(): AdFormatType? = when {
        !isVast() -> null
        adFormat == AdFormat.INTERSTITIAL -> AdFormatType.INTERSTITIAL_VAST
        else -> AdFormatType.REWARDED_AD_VAST
    }

    private fun isVast(): Boolean = data?.contains("<VAST") == true

    override fun clearData() {
        data = null
    }
}
