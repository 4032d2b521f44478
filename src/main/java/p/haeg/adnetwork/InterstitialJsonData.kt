package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.yandex.mobile.ads.interstitial.InterstitialAd
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * This class helps in gathering necessary information when it's passed as a JSON object.
 *
 * @param adNetworkData - The [AdNetworkConfig3] configuration for the current interstitial ad network.
 */
internal class InterstitialJsonData(
    private val adNetworkData: AdNetworkConfig3?
) : AdDataExtractor2<Any>() {

    private var data: JSONObject? = null
    private var adId: String = ""

    override fun release() {}

    override fun extract(adView: WeakReference<Any>) {
        // Parsing happens once. Later calls do nothing until clearData resets data.
        if (data != null) return
        // The class is checked before the cast, so the cast cannot fail when the Yandex SDK is not
        // in the app.
        if (!ClassAvailability.isClassAvailable("com.yandex.mobile.ads.interstitial.InterstitialAd")) return
        val interstitialAd = adView.get() as? InterstitialAd ?: return
        val adDetails = adNetworkData?.data ?: return
        val yandexData = DataExtractor.extract(
            ReflectionId.YANDEX_INTERSTITIAL_DATA,
            interstitialAd,
            adDetails.key,
            adDetails.md
        ) ?: return
        val raw = yandexData.value as? String ?: return
        parseInterstitialJson(raw, adDetails)
    }

    /**
     * Parses the JSON string and populates the local “data” object
     * with the values described by your AdNetworkConfig3 details.
     *
     * @param raw The JSON string containing ad info.
     * @param adDetails Contains keys/indices to extract relevant fields.
     */
    private fun parseInterstitialJson(
        raw: String,
        adDetails: RefStringConfigAdNetworksDetails
    ) {
        // Any failure is logged, and data keeps whatever was written before it. Since data is no
        // longer null, the load is not retried until clearData.
        try {
            // Initialize our internal JSON object
            data = JSONObject()

            // Step 1: Extract the ad container from the raw string by adDetails.reg
            val fullObj = JSONObject(raw).optJSONObject(adDetails.reg)

            // Step 2: Extract the array by adDetails.key
            val adsArray = fullObj?.optJSONArray(adDetails.key)

            // Step 3: Grab the object from the array at index adDetails.ml
            val adData = adsArray?.optJSONObject(adDetails.ml)

            // Step 4: Extract the "id" field from adData, else use empty
            adId = adData?.optString("id") ?: ""

            // Step 5: Read the URL key, the landing page key and the image path from the resource config
            val urlKey = adNetworkData?.resourceData?.key
            val landingPageKey = adNetworkData?.resourceData?.reg
            var imageArrPath = ""
            var imageArrKey = ""
            // The value has the form "path:key", for example "a:b" gives path "a" and key "b". A
            // value with no colon throws at result[1] and ends the parse.
            adNetworkData?.resourceData?.rawCidRawData?.let { rawCidRawData ->
                val result = rawCidRawData.split(":")
                imageArrPath = result[0]
                imageArrKey = result[1]
            }

            // Step 6: If we have an internal data config, extract title, description and image from the ad's assets
            adNetworkData?.internalData?.let { imageData ->
                val titleKey = imageData.key
                val descriptionKey = imageData.reg
                var atr = ""
                var imageKeyPart = ""
                imageData.rawCidRawData?.let { rawCidRawData ->
                    val result = rawCidRawData.split(":")
                    atr = result[0]
                    imageKeyPart = result[1]
                }

                // adDetails.rawCidRawData is used here as the name of the assets array.
                adData?.optJSONArray(adDetails.rawCidRawData)?.let { dataArray ->
                    for (index in 0 until dataArray.length()) {
                        val tempObj = dataArray.optJSONObject(index) ?: continue

                        // Compare the trailing tag to title / description / image
                        val trailingKey = tempObj.optString(atr)
                        // The first matching branch wins, so if the title and description keys are
                        // equal, only the title is written.
                        when (trailingKey) {
                            titleKey -> {
                                // The title is stored under its config key, while description and
                                // image use fixed names. getString throws if the field is missing,
                                // which ends the whole parse.
                                data?.put(titleKey, tempObj.getString(imageKeyPart))
                            }
                            descriptionKey -> {
                                data?.put("description", tempObj.getString(imageKeyPart))
                            }
                            imageArrPath -> {
                                // The image URL is nested under the image path
                                val imageObj = tempObj.optJSONObject(imageKeyPart)
                                val imageUrl = imageObj?.optJSONObject(imageArrKey)
                                    ?.optString(urlKey)
                                // Putting a null value removes the key, so a missing URL leaves no
                                // "image" entry.
                                data?.put("image", imageUrl)
                            }
                        }
                    }
                }
            }

            // Step 7: Extract landing_page by the resource config's path
            val landingKey = adData
                ?.optJSONObject(landingPageKey)
                ?.optString(urlKey)
            // A null value here likewise leaves no "landing_page" entry.
            data?.put("landing_page", landingKey)

        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun getAdType(): AdType {
        return AdType.NORMAL
    }

    override fun getCreativeId(): String {
        return adId
    }

    override fun getAdFormatType(): AdFormatType {
        return AdFormatType.INTERSTITIAL_AD_JSON
    }

    override fun getData(): JSONObject? {
        return data
    }

    /**
     * Only data is reset. adId keeps its last value until the next successful parse.
     */
    override fun clearData() {
        data = null
    }
}
