package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat

object LevelPlayMissedAdRepository {

    private val contentMapper = AdStatsDbMapper()

    fun save(levelPlayMissedAdData: LevelPlayMissedAdData) {
        // One row per ad format, keyed by the format id in the ad_format column. load looks the
        // row up with the same key.
        val qb = SqlQueryBuilder(
            "levelplay_table",
            arrayOf("ad_format"),
            arrayOf(levelPlayMissedAdData.adFormatId.toString()),
            contentMapper.toContentValues(levelPlayMissedAdData),
        )
        SharedStorage.fileManager.save(qb)
    }

    /**
     * Returns at most one row, or null when the query throws.
     */
    fun load(adFormat: AdFormat): LevelPlayMissedAdData? {
        return try {
            val qb = SqlQueryBuilder(
                "levelplay_table",
                arrayOf("ad_format"),
                arrayOf(adFormat.id.toString()),
                SqlQueryBuilder.Operator.EQUAL,
                null,
                null,
                1
            )
            SharedStorage.fileManager.query(qb, contentMapper)
        } catch (e: Exception) {
            null
        }
    }
}
