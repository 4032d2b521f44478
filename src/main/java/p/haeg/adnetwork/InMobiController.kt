package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * The data of one InMobi banner, read from the loaded ad along its config's paths: the JSON the tag path leads to
 * (its placement and name under the tag's value key and "name"), and the creative id the cid path leads to.
 */
class InMobiController(
    private val config: InMobiSource?,
    private val mediationSdk: AdSdk,
    private val adFormat: AdFormat,
    private val refId: ReflectionId
) : AdDataProvider2<Any> {

    private var json: JSONObject? = null
    private var creativeId: String? = null

    /** The first read that finds the JSON is kept; a collected ad or no config reads nothing. */
    fun onViewLoaded(adView: WeakReference<Any>) {
        if (json != null) return
        val ad = adView.get() ?: return
        val config = config ?: return
        val tag = config.getTagConfig()
        json = JsonFieldExtractor.extract(refId, ad, tag.me, tag.keys, tag.getActualMd(mediationSdk, adFormat))
        val cid = config.getCidConfig()
        creativeId = DataExtractor.extract(null, ad, cid.key, cid.getActualMd(mediationSdk, adFormat))?.value?.toString()
    }

    override fun getData(): String? = json?.toString()

    fun getPlacementId(): String? = config?.getTagConfig()?.value?.let { json?.optString(it) }?.ifEmpty { null }

    fun getCreativeId(): String? = creativeId

    // No file names the key of the ad's name: "name", the plainest.
    fun getFallbackName(): String? = json?.optString("name")?.ifEmpty { null }

    fun release() {
        json = null
        creativeId = null
    }
}
