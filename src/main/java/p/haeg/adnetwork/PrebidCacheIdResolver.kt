/*
 * Decides whether a mediated ad was served through Prebid and, if so, returns an adapter factory
 * for its format. resolveAd needs Prebid data for the params and Prebid support for the format,
 * takes the first non-empty cache map from that data, and then pulls a URL: reflected from the ad
 * view for native, otherwise the data provider's string. A URL containing "prebid" plus at least
 * one cache value yields the factory, and every other path gives null.
 */
package p.haeg.adnetwork

import android.util.ArrayMap
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class PrebidCacheIdResolver(
    private val adNetworkParams: AdNetworkParams,
) : AdResolver {

    private val cacheIdKeys = listOf("hb_cache_id_local", "hb_cache_id", "hb_uuid")
    private var config: AdNetworksConfig? = null

    init {
        loadConfig()
    }

    override fun resolveAd(dataProvider: AdDataProvider2<*>?): AdapterFactory? {
        if (hasAdObject() && !isPrebidNotEnabled()) {

            val prebidMap = resolveCacheMap()
            val cacheMap = LinkedHashMap<String, String>()
            // For example, hb_uuid = "abc" stores "Prebid_abc", while a missing or non-String
            // value becomes "", which is blank and skipped.
            cacheIdKeys.forEach { key ->
                val value = prebidMap[key] as? String
                (if (value != null) "Prebid_$value" else "")
                    .takeIf { it.isNotBlank() }
                    ?.let { cacheMap[key] = it }
            }
            val dataUrl = dataProvider?.data as? String
            val createdCacheUrl = if (adNetworkParams.mediatorExtraData.adFormat == AdFormat.NATIVE) {
                findCacheId(cacheMap)
            } else {
                dataUrl
            }

            // The match is case-insensitive, and with an empty cacheMap no factory is made even
            // for a Prebid URL.
            if (createdCacheUrl != null && createdCacheUrl.contains("prebid", true)) {
                cacheMap.values.firstOrNull()?.let { value ->
                    // The cache id match result does not decide the outcome
                    createdCacheUrl.contains(value)
                    return createAdObject()
                }
            }
        }
        return null
    }

    fun hasAdObject() =
        PrebidDataReader.instance.getPrebidData(adNetworkParams) != null

    fun isPrebidNotEnabled() =
        !AdConfigManager.getInstance().isAdSupported(
            AdSdk.PREBID,
            adNetworkParams.mediatorExtraData.adFormat
        )

    fun loadConfig() {
        val adapter = AdConfigManager.getInstance().getAdapterInstance(
            adNetworkParams.mediatorExtraData.adSdk,
            adNetworkParams.mediatorExtraData.adFormat
        )
        // Null when the adapter is not a PrebidBaseConfig; the extractors then get a null
        // depth.
        config = (adapter as? PrebidBaseConfig)?.adNetworksConfig
    }

    /**
     * Keys that had cache values are tried first in cacheMap order, then the rest in cacheIdKeys
     * order, and the first non-blank URL wins.
     */
    fun findCacheId(cacheMap: Map<String, String>): String? {
        cacheMap.keys.forEach { key ->
            findCachedUrl(key)?.takeIf { it.isNotBlank() }?.let { return it }
        }
        val otherKeys = cacheIdKeys.filterNot { it in cacheMap.keys }
        otherKeys.forEach { key ->
            findCachedUrl(key)?.takeIf { it.isNotBlank() }?.let { return it }
        }
        return null
    }

    /**
     * Only strings starting with http count, and the result is null when none does.
     */
    fun findCachedUrl(key: String): String? = getStringOrEmpty(
        ReflectionId.GAM_PREBID_NATIVE_STRING,
        adNetworkParams.adView,
        key,
        null,
        config?.adData?.md
    ).firstOrNull { it.`object`.startsWith("http") }?.`object`

    /**
     * Keys are tried in cacheIdKeys order, and an empty ArrayMap comes back when there is no
     * Prebid data or every lookup is empty.
     */
    fun resolveCacheMap(): ArrayMap<String, Any?> {
        PrebidDataReader.instance.getPrebidData(adNetworkParams)?.let { extra ->
            cacheIdKeys.forEach { key ->
                val cacheMap: ArrayMap<String, Any?>? = loadCacheObject(extra, key)
                cacheMap?.takeIf { it.isNotEmpty() }?.let {
                    return it
                }
            }
        }
        return ArrayMap()
    }

    @Suppress("UNCHECKED_CAST")
    fun loadCacheObject(adExtra: Any?, key: String): ArrayMap<String, Any?>? {
        // Extraction errors are logged and treated as no map, and the cast checks only the
        // ArrayMap type, not its entries.
        return try {
            (DataExtractor.extract(
                ReflectionId.UNCACHEABLE, adExtra, key, config?.pUuid?.md
            )?.value as? ArrayMap<String, Any?>)
        } catch (e: Exception) {
            e.logError()
            null
        }
    }

    fun createAdObject(): AdapterFactory? {
        // REWARDED shares the interstitial factory, and other formats give null.
        return when (adNetworkParams.mediatorExtraData.adFormat) {
            AdFormat.BANNER -> BannerAdapterFactory("")
            AdFormat.INTERSTITIAL -> InterstitialAdapterFactory("")
            AdFormat.REWARDED -> InterstitialAdapterFactory("")
            AdFormat.NATIVE -> NativeAdapterFactory(
                ApplovinNativeWrapper(),
                ""
            )
            else -> null
        }
    }

}
