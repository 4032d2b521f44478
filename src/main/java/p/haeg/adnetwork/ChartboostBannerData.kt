/*
 * Reads a Chartboost banner's markup and creative id by reflection, guided by the BannerParams
 * config. extract casts the held object to the Chartboost Ad class and reads the configured field.
 * parseCreativeId takes the crid from that markup, and getCrid tries the configured crid path when
 * none was found. A second lookup, of the field named by rawCidRawData or "post_video", can then
 * overwrite data with decoded adm content through handleResponse.
 */
package p.haeg.adnetwork

import com.chartboost.sdk.ads.Ad
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

class ChartboostBannerData(private val config: BannerParams) : AdDataExtractor2<Any?>() {

    private var data: String? = null
    private var creativeId: String = ""

    override fun getData(): String? = data

    override fun getCreativeId(): String = creativeId

    override fun extract(adView: WeakReference<Any>) {
        // Once a creative id is known, every later call returns at once; until then, each call
        // retries.
        if (!creativeId.isBlank())
            return
        // This check comes first so the Ad class literal below is never resolved when the
        // Chartboost SDK is missing.
        if (!ClassAvailability.isClassAvailable("com.chartboost.sdk.ads.Ad"))
            return
        val ad = AdObjectFactory.safeCast(
            ReflectionId.CHARTBOOST_BANNER_DATA_OBJ,
            Ad::class.java,
            adView.get(),
            config.adObject.md
        ) ?: return
        DataExtractor.extract(
            ReflectionId.CHARTBOOST_BANNER_DATA,
            ad,
            config.cidConfig.key,
            config.cidConfig.md
        )?.let { dataResult ->
            data = parseCreativeId(dataResult.value)
            if (creativeId.isBlank()) {
                creativeId = getCrid(ad).orEmpty()
            }
            DataExtractor.extract(
                ReflectionId.CHARTBOOST_BANNER_DATA_PARENT,
                ad,
                config.cidConfig.rawCidRawData ?: "post_video",
                config.cidConfig.md,
            ).handleResponse()
        }
    }

    // Reads the creative id from the ad markup; the markup itself is returned only when it is not plain JSON.
    private fun parseCreativeId(admData: Any?): String? = when (admData) {
        is String -> try {
            JSONObject(admData).let {
                creativeId = it.optString("crid")
            }
            null
        } catch (e: JSONException) {
            // For non-JSON markup, the whole first regex match is wrapped in braces and parsed, so
            // a match "crid":"a1" becomes {"crid":"a1"}.
            val matches = Regex(config.cidConfig.reg).findAll(admData)
            val scriptContent = matches.firstOrNull()?.groups?.firstOrNull()?.value
            if (scriptContent != null){
                try {
                    JSONObject("{$scriptContent}").let {
                        creativeId = it.optString("crid")
                    }
                } catch (error : JSONException) {
                    error.logError()
                }
            }
            admData
        }
        else -> null
    }

    private fun getCrid(ad: Ad): String? = try {
        config.cridDetails?.let {
            JsonFieldExtractor.extract(
                ReflectionId.CHARTBOOST_BANNER_CRID,
                ad,
                it.me,
                it.keys,
                it.md
            )?.optString(it.value)
        }
    } catch (e: Exception) {
        e.logError()
        null
    }

    private fun PrebidResult<Any>?.handleResponse() {
        this?.value?.let { data ->
            if (data is Map<*, *>) {
                try {
                    // The cast throws when adm is missing or not a String; the catch logs it and
                    // data keeps its earlier value.
                    val adm: String = data["{% adm %}"] as String
                    // A missing encoding decodes with an empty string, and a non-String one
                    // decodes with null.
                    data["{% encoding %}"]?.let { encodingObj ->
                        val encoding: String? = if (encodingObj is String) encodingObj else null
                        this@ChartboostBannerData.data = ContentDecoder.decodeContent(encoding, adm)
                    } ?: run {
                        this@ChartboostBannerData.data = ContentDecoder.decodeContent("", adm)
                    }
                } catch (e: Exception) {
                    e.logError()
                }

            }
        }
    }
}
