/*
 * Works out which mediated network won the current interstitial auction and reports it through the
 * callback. startAdStatusChecker stores the given AdInfo and launches a coroutine that polls
 * adapter statuses until timeoutMs runs out. A listener in SHOWING or SHOW state whose auction id
 * matches ends the search at once. Otherwise selectWinner ranks the loaded impressions by revenue.
 * The callback's Boolean is false when a winner was found and true when the original AdInfo is
 * passed back as a fallback. The stored winnerNetwork then lets matchesWinnerNetwork compare later
 * AdInfo objects, and stop cancels the job and resets all state.
 */
package p.haeg.adnetwork

import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

/**
 * With a null scope no check job is ever launched, and with a null callback every result is
 * dropped.
 */
class LevelPlayInterstitialWinnerDetector(private val scope: CoroutineScope?, private val callback: ((AdInfo?, Boolean) -> Unit)?, private val timeoutMs: Long) {

    private val adapterClassName = "com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener"

    private var listeners: Set<NetworkInitializationListener>? = null
    private var winnerInfo: AdInfo? = null
    /**
     * Written in notifyWinner and cleared in clearState, while matchesWinnerNetwork reads it,
     * possibly from another thread.
     */
    @Volatile
    private var winnerNetwork: String? = null
    private var checkJob: Job? = null

    /**
     * On a failure other than cancellation, the stored AdInfo is passed back with true so the
     * caller still gets an answer.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        winnerInfo?.let { info ->
            if (throwable !is CancellationException) {
                callback?.invoke(info, true)
            }
        }
    }

    fun stop() {
        checkJob?.cancel()
        clearState()
    }

    private fun clearState() {
        winnerNetwork = null
        listeners = null
        winnerInfo = null
    }

    /**
     * The lookup result is cached, including an empty set, but a null result is looked up again on
     * every call.
     */
    private fun loadListeners(): Set<NetworkInitializationListener>? {
        return listeners ?: run {
            val adapters = AdapterStateManager.getInstance().adapters
            adapters?.let { AdObjectFactory.findAll(NetworkInitializationListener::class.java, it, 6) }
        }.also { listeners = it }
    }

    /**
     * The first SHOW or SHOWING listener with a matching auction wins outright. Otherwise LOADED
     * matches are pooled with the current ad's own impression and ranked.
     */
    private fun selectWinner() {
        val list = loadListeners()?.takeIf { it.isNotEmpty() }
        if (list != null) {
            val allLoaded = mutableListOf<ImpressionData>()

            for (listener in list) {
                val status = AdapterStateManager.getInstance().getStatus(listener)
                if (status?.name in listOf("SHOW", "SHOWING")) {
                    val listener = matchCurrentImpression(listener)
                    if (listener != null) {
                        notifyWinner(AdInfo(listener))
                        return
                    }
                } else if (status?.name == "LOADED") {
                    val listener = matchCurrentImpression(listener)
                    if (listener != null) {
                        allLoaded.add(listener)
                    }
                }
            }
            addCurrentAdInfo(allLoaded)
            // BID impressions take priority. RATE ones are used only when there is no BID entry,
            // and impressions with any other precision are never ranked.
            val bidBased = allLoaded.filter { it.precision == "BID" }.ifEmpty {
                allLoaded.filter { it.precision == "RATE" }
            }
            // The comparator sorts ascending, so the last element has the highest revenue. For
            // example, BID revenues 0.5 and 1.2 give 1.2.
            val ecpmBasedWinner = bidBased.sortedWith(RevenueComparator()).lastOrNull()
            val winner = pickWinnerByRevenue(allLoaded, ecpmBasedWinner)?.let { AdInfo(it) }
            notifyWinner(winner)
        } else {
            // With a null scope this returns without calling back. A cancelled scope throws here
            // instead of reporting.
            scope?.coroutineContext?.ensureActive() ?: return
            callback?.invoke(winnerInfo, true)
        }
    }

    /**
     * A state is reported only when more than one listener holds it at the same time.
     */
    private fun reportDuplicateStates(statuses: List<LevelPlayAdDetails>) {
        statuses.filter { it.status == "SHOWING" }.takeIf { it.size > 1 }?.let { reportUnusualStatus("SHOWING", it) }
        statuses.filter { it.status == "SHOW" }.takeIf { it.size > 1 }?.let { reportUnusualStatus("SHOW", it) }
    }

    fun startAdStatusChecker(adInfo: AdInfo, intervalMs: Long) {
        clearState()
        winnerInfo = adInfo
        if (!ClassAvailability.isAvailable(adapterClassName)) {
            callback?.invoke(adInfo, true)
            return
        }
        checkJob = scope?.launch(exceptionHandler) {
            // True means the winner has already been notified during polling. False, or running
            // out of time, falls through to ranking.
            if (checkWithTimeoutIfWinnerWasFound(intervalMs)) {
                return@launch
            }
            ensureActive()
            selectWinner()
        }
    }

    /**
     * withTimeoutOrNull yields null on timeout, so the comparison with true turns timeout into
     * false.
     */
    private suspend fun checkWithTimeoutIfWinnerWasFound(intervalMs: Long) = withTimeoutOrNull(timeoutMs) {
        while (isActive) {
            scope?.coroutineContext?.ensureActive()
            // The delay comes first, so the first status check happens one interval after the
            // start.
            delay(intervalMs)
            val statuses = mutableListOf<LevelPlayAdDetails>()

            // Listeners whose status is null are left out of the snapshot.
            loadListeners()?.map { listener -> AdapterStateManager.getInstance().getStatus(listener)?.let { status -> statuses.add(LevelPlayAdDetails(status.name, listener)) } }

            // An ad that is already showing takes precedence over one that is only about to show
            val listener = statuses.find { it.status == "SHOWING" }?.adNetworkListener ?: statuses.find { it.status == "SHOW" }?.adNetworkListener

            reportDuplicateStates(statuses)

            if (listener != null) {
                val impressionData = toImpressionData(listener)
                if (impressionData != null) {
                    if (impressionData.auctionId == winnerInfo?.auctionId) {
                        notifyWinner(AdInfo(impressionData))
                        return@withTimeoutOrNull true
                    }
                }
            }

            // Polling stops early once no network is still loading or initialising, because
            // waiting cannot change the outcome.
            val isWorthWaiting = statuses.filter { it.status == "LOADING" || it.status == "INIT_IN_PROGRESS" }.isNotEmpty()
            if (!isWorthWaiting) {
                return@withTimeoutOrNull false
            }
        }
        false
    } == true

    private fun addCurrentAdInfo(allLoaded: MutableList<ImpressionData>) {
        winnerInfo?.let {
            toImpressionData(it)?.let { impressionData -> allLoaded.add(impressionData) }
        }
    }

    /**
     * Returns null when the object cannot be turned into ImpressionData.
     */
    private fun toImpressionData(it: Any): ImpressionData? {
        return AdObjectFactory.safeCast(null, ImpressionData::class.java, it, 1)
    }

    /**
     * A null winner means ranking found nothing, so the original AdInfo is passed back with true.
     */
    private fun notifyWinner(winner: AdInfo?) {
        scope?.coroutineContext?.ensureActive() ?: return
        if (winner != null) {
            winnerNetwork = winner.adNetwork
            callback?.invoke(winner, false)
        } else {
            callback?.invoke(winnerInfo, true)
        }
    }

    /**
     * Returns the listener's impression only when its auction id equals the stored AdInfo's
     * auction id.
     */
    private fun matchCurrentImpression(listener: NetworkInitializationListener): ImpressionData? {
        return toImpressionData(listener).takeIf { impressionData ->
            impressionData?.auctionId == winnerInfo?.auctionId
        }
    }

    /**
     * Returns false until a non-blank winner network has been recorded. Each real comparison is
     * also recorded asynchronously.
     */
    @Synchronized
    fun matchesWinnerNetwork(info: AdInfo?): Boolean {
        if (winnerNetwork == null) {
            return false
        }
        if (winnerNetwork?.isBlank() == true) {
            return false
        }
        if (info == null) {
            return false
        }
        val result = info.adNetwork?.equals(winnerNetwork) ?: false
        collectData(result, info)
        return result
    }

    /**
     * A match goes to trackMissedAd, and a mismatch passes the AdInfo to recordMissedAd.
     */
    private fun collectData(result: Boolean, info: AdInfo) {
        CoroutineScopeHolder.sharedScope.launch(LevelPlayMissedAdTracker.exceptionHandler) {
            if (result) {
                LevelPlayMissedAdTracker.trackMissedAd()
            } else {
                LevelPlayMissedAdTracker.recordMissedAd(info)
            }
        }
    }

    private inner class RevenueComparator : Comparator<ImpressionData?> {
        override fun compare(o1: ImpressionData?, o2: ImpressionData?): Int {
            // compareValues orders a null revenue before any value, so a null revenue is never
            // chosen over a priced one.
            return compareValues(o1?.revenue, o2?.revenue)
        }
    }

    // A Unity Ads impression with the same revenue as the chosen one is preferred
    private fun pickWinnerByRevenue(allLoaded: List<ImpressionData>, ecpmBasedWinner: ImpressionData?): ImpressionData? {
        // With no unityads impression in the pool, the revenue-based winner stands unchanged.
        val unityImpression = allLoaded.firstOrNull { it.adNetwork == "unityads" } ?: return ecpmBasedWinner
        val unityCpm = unityImpression.revenue
        val winnerCpm = ecpmBasedWinner?.revenue
        // Revenues are compared as doubles, so 1.2 and 1.2 count as equal and the unityads
        // impression wins. Two null revenues also count as equal.
        val unityEqWinner = if (unityCpm == null) winnerCpm == null else winnerCpm != null && unityCpm.toDouble() == winnerCpm.toDouble()
        return if (unityEqWinner) unityImpression else ecpmBasedWinner
    }

    /**
     * Each listener in the duplicated state is converted to its impression, and the impressions
     * are joined one per line in the report.
     */
    private fun reportUnusualStatus(status: String, statuses: List<LevelPlayAdDetails>) {
        ErrorReporter.report(
            ErrorType.LEVELPLAY_MEDIATION_PROBLEM,
            "We have unusual multiple enum status[$status] while detecting winner of LevelPlay mediation: $winnerInfo",
            statuses.map { toImpressionData(it.adNetworkListener) }.joinToString("\n")
        )
    }
}
