/*
 * Stores and reads one AdStatsEntry per ad format in levelplay_table through the shared file
 * manager. AdStatsDbMapper converts entries to stored content values and back. Rows are keyed on
 * the ad_format column, and load returns at most one match.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat

object LevelPlayMissedAdRepository {

    val instance get() = this

    private val contentMapper = AdStatsDbMapper()

    fun save(levelPlayMissedAdData: AdStatsEntry) {
        val qb = SqlQueryBuilder(
            "levelplay_table",
            arrayOf("ad_format"),
            arrayOf(levelPlayMissedAdData.adFormat.toString()),
            contentMapper.toContentValues(levelPlayMissedAdData),
        )
        SharedStorage.getFileManager().save(qb)
    }

    /**
     * Matches ad_format with EQUAL and a limit of 1.
     */
    fun load(adFormat: AdFormat): AdStatsEntry? {
        return try {
            val qb = SqlQueryBuilder(
                "levelplay_table",
                arrayOf("ad_format"),
                arrayOf(adFormat.id.toString()),
                SqlQueryBuilder.ComparisonOperator.EQUAL,
                null,
                null,
                1
            )
            SharedStorage.getFileManager().queryOne(qb, contentMapper)
        } catch (e: Exception) {
            // Any exception during the query is reported the same way as no stored entry.
            null
        }
    }
}
