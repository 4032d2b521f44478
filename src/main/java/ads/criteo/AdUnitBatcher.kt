/*
 * Turns a list of possibly-null ad units into deduplicated CacheAdUnit values, filters out
 * unusable ones and splits the rest into groups of at most eight. Each non-null unit first gets a
 * size chosen from its type and goes into a HashSet, so units equal in size, placement and type
 * collapse into one. The set is then checked against placement, size and the bidding format from
 * config, with a log message for each rejected unit. The units that pass are chunked into the
 * returned groups.
 */
package ads.criteo

import android.util.Log

import com.criteo.publisher.logging.LogMessage
import com.criteo.publisher.model.AdSize
import com.criteo.publisher.model.AdUnit
import com.criteo.publisher.model.BannerAdUnit

import app.ads.device.AdUnitType
import app.ads.device.DeviceUtil

import integration.BiddingConfig
import integration.BiddingFormat

import logging.SdkLogger
import logging.LoggerFactory

/**
 * Responsible for batching [AdUnit]s in batches of 8.
 */
internal class AdUnitBatcher(val provider: DeviceUtil,
	val config: BiddingConfig
) {
    val logger: SdkLogger = LoggerFactory.getLogger(AdUnitBatcher::class.java)

    companion object {
        @JvmField
        val defaultSize = AdSize(2, 2)

        @JvmField
        val gamBiddingFormats: List<BiddingFormat> = listOf(BiddingFormat.GAM_APP_BIDDING)
    }

    /**
     * HashSet iteration order is not insertion order, so units can come out in a different order
     * than they went in.
     */
    fun batchAdUnits(adUnits: List<AdUnit?>): List<List<CacheAdUnit>> {
        // Using Set to remove potential duplication
        val convertedAdUnits = HashSet<CacheAdUnit>()

        adUnits.forEach { adUnit ->
            if (adUnit == null) {
                return@forEach
            }
            // The case is chosen by the enum's ordinal position, not its name: 0 reads the banner
            // size, 1 and 3 ask provider for a device size, 2 uses the fixed 2x2 size, and any
            // other ordinal throws, ending the whole call.
            val size = when (adUnit.adUnitType.ordinal) {
                // Expects every unit of ordinal 0 to be a BannerAdUnit instance.
                0 -> (adUnit as BannerAdUnit).size
                1 -> provider.getAdSize()
                2 -> defaultSize
                3 -> provider.getAdSize()
                else -> {
                    throw IllegalArgumentException("Found an invalid AdUnit")
                }
            }

            convertedAdUnits.add(
                CacheAdUnit(
                    size = size,
                    placementId = adUnit.adUnitId,
                    adUnitType = adUnit.adUnitType
                )
            )
        }

        val cacheAdUnits = mutableListOf<CacheAdUnit>()
        // The format is read once, so every unit in this call is checked against the same value.
        val gamFormat = config.detectFormat()

        convertedAdUnits.forEach { adUnit ->
            if (adUnit.placementId.isEmpty() || adUnit.size.width <= 0 || adUnit.size.height <= 0) {
                logger.dispatch(
                    LogMessage(Log.WARN, "Found an invalid AdUnit: $adUnit", null, "onInvalidAdUnit")
                )
                return@forEach
            }

            // Rewarded units are kept only when the detected format is GAM app bidding; otherwise
            // an error is logged and the unit is skipped.
            if (adUnit.adUnitType == AdUnitType.CRITEO_REWARDED && gamFormat !in gamBiddingFormats) {
                logger.dispatch(
                    LogMessage(
                        Log.ERROR, "$adUnit requested but it is not supported for $gamFormat",
                        null, "onUnsupportedAdFormat"
                    )
                )
                return@forEach
            }

            cacheAdUnits.add(adUnit)
        }

        return if (cacheAdUnits.isNotEmpty()) {
            // Step and window are both 8, and partial windows are kept, so 19 units give groups of
            // 8, 8 and 3.
            cacheAdUnits.windowed(8, 8, true)
        } else {
            emptyList()
        }
    }
}
