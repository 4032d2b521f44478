package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Reads a Mintegral ad's data out of the SDK's objects along its config's paths: the campaign JSON the tag path
 * leads to (its click, landing and advertiser fields) and the creative id the cid path leads to.
 */
class MintegralAdapter2(
    private val config: AdConfigBase?,
    private val mediationSdk: AdSdk,
    private val adFormat: AdFormat,
    private val refId: ReflectionId
) : AdDataExtractor2<Any>() {

    private var adRef: WeakReference<Any> = WeakReference(null)
    private var json: JSONObject? = null
    private var creativeId: String? = null

    /** The ad is kept weakly, so [refresh] can read it again; a JSON once found is kept. */
    override fun extract(adView: WeakReference<Any>) {
        adRef = adView
        val ad = adView.get() ?: return
        val config = config ?: return
        if (json == null) {
            val tag = config.getTagConfig()
            json = JsonFieldExtractor.extract(refId, ad, tag.me, tag.keys, tag.getActualMd(mediationSdk, adFormat))
        }
        if (creativeId.isNullOrEmpty()) {
            val cid = config.getCidConfig()
            creativeId = DataExtractor.extract(null, ad, cid.key, cid.getActualMd(mediationSdk, adFormat))?.value?.toString()
        }
    }

    /** Reads the last ad again (the showing ad may carry what the loaded one did not yet). */
    fun refresh() = extract(adRef)

    override fun getData(): JSONObject? = json

    override fun getCreativeId(): String? = creativeId

    // No file names the campaign's keys: Mintegral's own campaign fields.
    fun getClickUrl(): String? = json?.optString("click_url")?.ifEmpty { null }

    fun getLandingUrl(): String? = json?.optString("landing_url")?.ifEmpty { null }

    fun getAdvertiserId(): String? = json?.optString("adv_id")?.ifEmpty { null }

    override fun clearData() {
        adRef = WeakReference(null)
        json = null
        creativeId = null
    }
}
