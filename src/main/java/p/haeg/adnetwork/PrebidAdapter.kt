/*
 * Holds the creative of an ad rendered through Prebid for one ad network adapter. The constructor
 * loads that network's config, and the config supplies the ids passed to the reflective lookups
 * that pull a response string, a bundle value or a map value out of SDK objects. parseContent
 * sorts a response by its opening characters into VAST XML, JSON or MRAID markup, and sets the
 * format, the type and one content field together. Subclasses supply bindPrebidExtraId.
 */
package p.haeg.adnetwork

import android.os.Bundle
import org.json.JSONObject
import org.prebid.mobile.rendering.networking.BaseNetworkTask
import java.lang.ref.WeakReference

abstract class PrebidAdapter(val adNetworkParams: AdNetworkParams) :
    AdDataProvider2<Any> {
    var prebidConfig: AdNetworksConfig? = null
        private set
    var mraidContent: String? = null
        private set
    var vastXml: String? = null
        private set
    private var jsonData: JSONObject? = null
    var prebidString: String = ""
    var contentType: AdType = AdType.UNKNOWN
        private set
    var contentFormat: AdDataType = AdDataType.UNKNOWN
        private set

    init {
        // Runs during construction, so prebidConfig is set before any subclass initializer reads
        // it.
        loadConfig()
    }

    open val isJson: Boolean get() = contentFormat == AdDataType.JSON
    open val isVast: Boolean get() = contentFormat == AdDataType.VAST

    // The value found under the key is a map; the value of its first entry is returned
    fun getPrebidStringValue(prebidData: Any, key: String): String? =
        (DataExtractor.extract(
            ReflectionId.UNCACHEABLE,
            prebidData,
            key,
            prebidConfig?.pUuid?.md
        )?.value as? Map<*, *>)?.toList()?.firstOrNull()?.second as? String

    /**
     * Without a loaded config the lookup id falls back to 0. The view is weakly held and may
     * already be collected, in which case null is passed to safeCast.
     */
    fun fetchResponseString(adView: WeakReference<Any?>): String? =
        AdObjectFactory.safeCast(
            ReflectionId.PREBID_STRING,
            BaseNetworkTask::class.java,
            adView.get(),
            prebidConfig?.pData?.md ?: 0
        )?.responseString

    fun getPrebidBundleString(prebidData: Any, key: String): String? =
        AdObjectFactory.safeCast(
            ReflectionId.PREBID_UUID_BUNDLE,
            Bundle::class.java,
            prebidData,
            prebidConfig?.pUuid?.md ?: 0
        )?.getString(key)

    /**
     * Worked cases: "<?xml ..." gives VAST/VIDEO, "{\"a\":1}" gives JSON/NORMAL, and anything
     * else, including an empty string, gives MRAID. Null input changes nothing. Fields from an
     * earlier call are not cleared, so vastXml can survive a later JSON parse.
     */
    fun parseContent(content: String?) {
        try {
            content?.let {
                when {
                    it.startsWith("<?xml") -> {
                        contentFormat = AdDataType.VAST
                        vastXml = it
                        contentType = AdType.VIDEO
                    }

                    it.startsWith("{") -> {
                        contentFormat = AdDataType.JSON
                        // contentFormat is set before parsing. A JSONObject parse failure is
                        // swallowed below, which leaves the format as JSON, contentType unchanged
                        // and jsonData at its previous value.
                        jsonData = JSONObject(it)
                        contentType = AdType.NORMAL
                    }

                    else -> {
                        contentFormat = AdDataType.MRAID
                        mraidContent = it
                        contentType = AdType.MRAID
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Only parsed JSON is returned here; VAST and MRAID content stay in their own fields.
     */
    override fun getData(): JSONObject? = jsonData

    /** Reads the id the mediator attached to the ad and hands the matching bid on. */
    abstract fun bindPrebidExtraId(adView: WeakReference<Any?>)

    private fun loadConfig() {
        // The cast is unchecked, so construction throws if the manager returns null or a config of
        // another type.
        prebidConfig = (AdConfigManager.getInstance().getAdapterInstance(
            adNetworkParams.mediatorExtraData.sdk,
            adNetworkParams.mediatorExtraData.adFormat
        ) as PrebidBaseConfig).adNetworksConfig
    }
}
