/*
 * Pulls the creative id, media type and an optional data map from a BidMachine native ad and keeps
 * them until clearData resets them. A non-blank creative id makes later extract calls return
 * early, so extraction runs once per cleared state. The data map is read by a reflection path from
 * the BidMachine native config. That config is loaded at construction and reloaded on release.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.google.gson.Gson
import io.bidmachine.nativead.NativeAd
import org.json.JSONObject
import java.lang.ref.WeakReference

class NativeAdResolver : AdDataExtractor2<Any?>() {

    private var adConfig: AdNetworkConfig3? = null
    private var data: JSONObject? = null
    private var creativeId: String = ""
    private var mediaType: AdType = AdType.NORMAL

    init {
        loadAdapterConfig()
    }

    override fun extract(adView: WeakReference<Any>) {
        if (creativeId.isNotBlank()) {
            return
        }

        // Without the BidMachine class nothing is extracted and every field keeps its value.
        if (!ClassAvailability.isAvailable("io.bidmachine.nativead.NativeAd")) {
            return
        }

        val ad = adView.get() as? NativeAd ?: return
        // A missing auction result gives an empty id, so extract runs again on the next call.
        creativeId = ad.auctionResult?.creativeId ?: ""

        // mediaType is only ever raised to VIDEO here, and clearData resets it to NORMAL.
        if (ad.hasVideo()) {
            mediaType = AdType.VIDEO
        }
        adConfig?.data?.let { details ->
            val map = DataExtractor.extract(
                ad,
                details.key,
                details.md
            )?.value as? Map<*, *>
            // Gson writes the map to text, which is reparsed as a JSONObject. A missing or non-map
            // value sets data to null, while a config without data details leaves data as it was.
            data = map?.let { JSONObject(Gson().toJson(it).toString()) }
        }
    }

    override fun release() {
        loadAdapterConfig()
    }

    override fun getAdType(): AdType {
        return mediaType
    }

    override fun getCreativeId(): String {
        return creativeId
    }

    override fun getAdFormatType(): AdFormatType {
        return AdFormatType.NATIVE_AD
    }

    override fun clearData() {
        data = null
        creativeId = ""
        mediaType = AdType.NORMAL
    }

    override fun getData(): JSONObject? {
        return data
    }

    fun loadAdapterConfig() {
        adConfig =
            AdConfigManager.getInstance()
                .getAdapterInstance(AdSdk.BID_MACHINE, AdFormat.NATIVE) as? AdNetworkConfig3
    }
}
