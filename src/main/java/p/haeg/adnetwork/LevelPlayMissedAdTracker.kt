/*
 * Singleton that keeps counts of LevelPlay ads and missed ads in one AdStatsEntry, saving it
 * through LevelPlayMissedAdRepository after each change. The first access starts a coroutine on
 * the shared scope that loads the stored interstitial entry, or saves the fresh entry if none is
 * stored. trackMissedAd increases the total, and recordMissedAd also counts a miss and records the
 * instance and network names. On every 40th total, the stored entry is reported, stamped with sync
 * details and made current.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import java.util.Date

object LevelPlayMissedAdTracker {

    // Exceptions of the initial load are ignored
    val exceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, _ -> }

    private var currentEntry: AdStatsEntry = AdStatsEntry(initialTime = System.currentTimeMillis())

    init {
        // Locks the same monitor as the @Synchronized methods. Because loading runs
        // asynchronously, updates made before it finishes go to the fresh entry, which the loaded
        // entry then replaces.
        CoroutineScopeHolder.sharedScope.launch(exceptionHandler) {
            synchronized(LevelPlayMissedAdTracker) {
                LevelPlayMissedAdRepository.instance.load(AdFormat.INTERSTITIAL)?.apply {
                    setCurrentEntry(this)
                } ?: persist()
            }
        }
    }

    @Synchronized
    private fun setCurrentEntry(entry: AdStatsEntry) {
        currentEntry = entry
    }

    @Synchronized
    fun trackMissedAd() {
        currentEntry.apply {
            updateTotals()
            persist()
            sendPeriodicStats()
        }
    }

    @Synchronized
    fun recordMissedAd(adInfo: AdInfo) {
        currentEntry.apply {
            incrementMissedAds()
            lpInstanceNames.add(adInfo.formatAdInfo())
            updateTotals()
            persist()
            sendPeriodicStats()
        }
    }

    private fun AdStatsEntry.incrementMissedAds() {
        missedAds += 1
    }

    private fun AdStatsEntry.updateTotals() {
        totalAds += 1
        collectionTime = System.currentTimeMillis()
    }

    private fun persist() {
        LevelPlayMissedAdRepository.instance.save(currentEntry)
    }

    private fun AdInfo.formatAdInfo(): String {
        // Produces text such as "inst[name] | Ad[network]".
        return "inst[${instanceName}] | Ad[${adNetwork}]"
    }

    private fun sendPeriodicStats() {
        // Reads the entry back from the repository instead of using the in-memory one.
        val entry = LevelPlayMissedAdRepository.instance.load(AdFormat.INTERSTITIAL)

        // For example, a total of 80 triggers a report and a total of 81 does not. A missing
        // stored entry skips the report.
        if (entry != null && entry.totalAds % 40 == 0) {
            logEntry(entry)
            setCollectionDetails(entry)
            setCurrentEntry(entry)
            persist()
        }
    }

    private fun logEntry(statsEntry: AdStatsEntry) {
        ErrorReporter.report(
            ErrorType.LP_STAT,
            statsEntry.toString()
        )
    }

    private fun setCollectionDetails(entry: AdStatsEntry) {
        // The counts come from currentEntry, which the next step in sendPeriodicStats replaces
        // with this loaded entry.
        entry.lastSyncedData =
            "TotalAds[${currentEntry.totalAds}] \n" +
                    "MissedAds[${currentEntry.missedAds}] \n" +
                    "LastSentDate[${Date()}]"
    }
}
