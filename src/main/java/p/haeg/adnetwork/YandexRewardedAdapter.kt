/*
 * Pulls a VAST XML and a creative id out of a Yandex rewarded ad. extract reads a JSON string from
 * the RewardedAd by reflection, using the key and md from the config's data, and passes it to
 * parseVast. parseVast walks the JSON by names from those details, stores the id, and
 * base64-decodes the VAST of the matching array entry. vastXml acts as a cache: extract does
 * nothing while it is non-blank, and clearData empties it so the next extract reads again.
 */
package p.haeg.adnetwork

import android.util.Base64
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.yandex.mobile.ads.rewarded.RewardedAd
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import org.json.JSONObject

class YandexRewardedAdapter(val config: AdNetworkConfig3?) :
    AdDataExtractor2<Any?>() {
    var vastXml: String? = null
    var parsedAdId: String = "";

    fun parseVast(data: String, networkDetails: RefStringConfigAdNetworksDetails) {
        try {
            val config = this.config ?: return
            val details = config.internalData ?: return
            // Both config values hold two keys separated by ':'
            val regParts = details.reg?.split(":") ?: listOf("", "")
            val rawCidParts = details.rawCidRawData?.split(":") ?: listOf("", "")
            val json = JSONObject(data)
            val adJson =

                json.optJSONObject(networkDetails.reg)
                    ?.optJSONArray(networkDetails.key)
                    ?.optJSONObject(networkDetails.ml)

            // Set to "" when no ad object is found at the configured path.
            parsedAdId = adJson?.optString("id").orEmpty()

            val jsonArray = adJson?.optJSONArray(networkDetails.rawCidRawData)
            if (jsonArray != null) {
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.optJSONObject(i)
                    // Every entry whose rawCidParts[0] field equals regParts[0] overwrites
                    // vastXml, so the last match wins.
                    if (jsonObject != null && jsonObject.optString(rawCidParts[0]) == regParts[0]) {
                        val vastString = jsonObject.optJSONObject(rawCidParts[1])
                            ?.optJSONObject(regParts[1])
                            ?.optString(details.key)

                        vastXml = String(Base64.decode(vastString, 0), StandardCharsets.UTF_8)
                    }
                }
            }
        } catch (e: Exception) {
            e.logError()
        }
    }

    override fun getAdType(): AdType = AdType.VIDEO

    override fun getCreativeId(): String {
        return parsedAdId
    }

    override fun extract(adView: WeakReference<Any>) {
        val currentVast = vastXml
        if (currentVast != null && !currentVast.isBlank()) return
        if (!ClassAvailability.isAvailable("com.yandex.mobile.ads.rewarded.RewardedAd")) return

        // Returns when the weak reference has been cleared or holds something other than a
        // RewardedAd.
        val rewarded = adView.get() as? RewardedAd ?: return
        this.config?.let { config ->
            config.data?.let { data ->
                DataExtractor.extract(
                    ReflectionId.YANDEX_REWARDED_DATA,
                    rewarded,
                    data.key,
                    data.md
                )?.value?.let { result ->
                    parseVast(result.toString(), data)
                }
            }
        }
    }

    override fun getData(): String? {
        return vastXml
    }

    fun getNullData(): Void? {
        return null
    }

    override fun clearData() {
        vastXml = null
    }

    fun onReset() {

    }
}
