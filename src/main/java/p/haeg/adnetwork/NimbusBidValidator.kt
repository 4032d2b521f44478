/*
 * Decides whether a loaded ad came from a stored Nimbus bid. resolveAd returns a new
 * InAppBiddingAdapterFactory only when all of these hold: a Nimbus response exists for these
 * params, its auction id matches the key pulled from the ad data, Nimbus is supported for the
 * format, and the format is BANNER. In every other case it returns null. The key is found through
 * the GAM creative-id config.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class NimbusBidValidator(private val adNetworkParams: AdNetworkParams) : AdResolver {

    fun hasNimbusResponse(): Boolean {
        return NimbusResponseStore.getResponse(adNetworkParams) != null
    }

    fun isNimbusDisabled(): Boolean {
        return !AdConfigManager.getInstance().isAdSupported(
            AdSdk.NIMBUS, adNetworkParams.mediatorExtraData.adFormat
        )
    }

    /**
     * With ml 40, the 40 characters from the first occurrence of key are searched with reg, and
     * every occurrence of key is removed from the first match. Non-String data, a missing config
     * or no occurrence of key gives null.
     */
    fun extractCreativeKey(adParams: AdDataProvider2<*>?): String? {
        val gamConfig = AdConfigManager.getInstance()
            .getAdapterInstance(AdSdk.GAM, adNetworkParams.mediatorExtraData.adFormat) as? AdConfigBase
        val data = adParams?.getData() as? String ?: return null
        return gamConfig?.getCidConfig()?.let { details ->
            extractSegment(details.key, data, details.ml.toInt())
                ?.let { Regex(details.reg).findAll(it).toList().firstOrNull() }
                ?.value?.replace(details.key, "")
        }
    }

    // Returns `length` characters of `text` starting at the first occurrence of `key`
    fun extractSegment(key: String, text: String, length: Int): String? {
        val index = text.indexOf(key)
        if (index >= 0) {
            return text.substring(index, length + index)
        }
        return null
    }

    fun matchesAuctionId(
        adParams: AdDataProvider2<*>?
    ): Boolean {
        return try {
            // A blank auction id never matches, and any exception during lookup or extraction
            // counts as no match.
            NimbusResponseStore.getResponse(adNetworkParams)?.bid?.auction_id?.let { auctionId ->
                return auctionId.isNotBlank() && auctionId == extractCreativeKey(adParams)
            } ?: false
        } catch (e: Exception) {
            ErrorLogger.log(e)
            false
        }
    }

    override fun resolveAd(adParams: AdDataProvider2<*>?): InAppBiddingAdapterFactory? {
        return if (hasNimbusResponse() && matchesAuctionId(adParams) && !isNimbusDisabled()) {
            when (adNetworkParams.mediatorExtraData.adFormat) {
                AdFormat.BANNER -> {
                    InAppBiddingAdapterFactory()
                }
                else -> null
            }
        } else {
            null
        }
    }
}
