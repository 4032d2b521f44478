package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat

/** LevelPlay missed-ad statistics of one ad format, one row of levelplay_table. */
data class AdStatsEntry(
    var adFormat: Int = AdFormat.INTERSTITIAL.id,
    var totalAds: Int = 0,
    var missedAds: Int = 0,
    var initialTime: Long = 0,
    var collectionTime: Long = 0,
    var lastSyncedData: String? = null,
    var lpInstanceNames: MutableList<String> = mutableListOf()
)
