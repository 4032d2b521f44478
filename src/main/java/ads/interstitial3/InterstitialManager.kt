/*
 * Keeps one request slot per configured network, loads interstitials through each network's loader
 * and shows a loaded ad on the current activity. tryLoad uses a slot's state to decide whether a
 * load may start. It skips in-flight loads and ads loaded under an hour ago, and after three
 * errors it waits five minutes. loadInterstitial then finds the network, starts the load and marks
 * the slot LOADING. Retries are posted on the manager's main-looper handler with the slot as
 * token, so one slot's retries can be cancelled alone. Nothing loads or shows unless active is
 * true and currentActivity is set.
 */
package ads.interstitial3

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import ads.interstitial2.AdMobInterstitialLoader
import app.ads.AdNetworkRegistry as AdNetworkConfig
import app.consent2.ConsentInfo
import app.support.DispatchRunnable
import app.util.AppUtils
import listeners.InterstitialListener as InterstitialEvents
import java.util.concurrent.TimeUnit
import logging.LogFactory
import policy.CanLoadInterstitials
import tasks.RetryRunnable
import logging.ErrorFormatter

class InterstitialManager(val config: AdNetworkConfig, val consent: ConsentInfo, val interstitialEvents: InterstitialEvents, val canLoadInterstitials: CanLoadInterstitials) {
    var active = false
    var currentActivity: Activity? = null
    /**
     * Handler on the main looper, so the manager can be built from a consent callback thread too.
     */
    val handler = Handler(Looper.getMainLooper())
    var pending = false
    /**
     * The getter builds a new lambda on each access, and the policy is asked again each time that
     * lambda runs; only a result equal to true counts.
     */
    val canLoad: () -> Boolean get() = { canLoadInterstitials() == true }
    /**
     * One slot per configured network, in config order, built once when the manager is
     * constructed.
     */
    val requests = config.networks.map { RequestInfo(it.nickname) }.toMutableList()

    /**
     * A hard refresh first cancels every post on the manager's handler, including all retries,
     * then force-resets and reloads each slot.
     */
    fun refreshAll(hard: Boolean) {
        if (hard)
            handler.removeCallbacksAndMessages(null)
        requests.forEach { tryLoad(hard, it) }
    }

    fun tryLoad(hard: Boolean, requestInfo: RequestInfo) {
        // Without an activity the slot is left untouched.
        val context = currentActivity ?: return
        val now = System.currentTimeMillis()
        if (hard)
            requestInfo.reset()
        else
            when (requestInfo.state) {
                AdSlotState.NOT_LOADED -> requestInfo.reset()
                AdSlotState.LOADING -> return
                // Relies on successTime being non-null whenever a slot is LOADED; for example, an
                // ad loaded 30 minutes ago is kept, while one loaded 61 minutes ago is reloaded
                // without a reset.
                AdSlotState.LOADED -> if (now - requestInfo.successTime!! < TimeUnit.HOURS.toMillis(1)) return
                AdSlotState.LOAD_ERROR -> {
                    // With fewer than three attempts the code falls through and loads again,
                    // keeping the attempt count.
                    if (requestInfo.loadAttempts >= 3) {
                        // loadingSince marks when the last load started, and toMinutes truncates,
                        // so 4 min 59 s still throttles, while 5 full minutes resets the slot.
                        if (TimeUnit.MILLISECONDS.toMinutes(now - requestInfo.loadingSince) < 5) {
                            if (LogFactory.logger.isLoggable(2))
                                LogFactory.logger.log(
                                    2,
                                    ErrorFormatter.tagOf(this),
                                    "Throttled interstitial request (${requestInfo.networkNickname}) from LOAD_ERROR"
                                )
                            return
                        } else
                            requestInfo.reset()
                    }
                }
            }

        // Cancels this slot's pending retry so it cannot start a second load.
        handler.removeCallbacksAndMessages(requestInfo)
        loadInterstitial(context, requestInfo, AdLoadListener(this, requestInfo))
    }

    /**
     * Returns null when nothing is loaded; on equal priority maxByOrNull keeps the first slot in
     * list order.
     */
    fun getBestLoaded() =
        requests.filter { it.interstitial != null && it.state == AdSlotState.LOADED }.maxByOrNull { it.priority }

    fun loadInterstitial(context: Activity, requestInfo: RequestInfo, listener: AdLoadListener) {
        if (!active) {
            return
        }
        val networkName = requestInfo.networkNickname
        // The first network in defaultNetworksOrder gets 100 and the third gets 98; a network
        // missing from that order returns with no log and no state change.
        val priority = config.defaultNetworksOrder.indexOf(networkName).takeUnless { it == -1 }?.let { i -> 100 - i } ?: return
        if (LogFactory.logger.isLoggable(2)) {
            LogFactory.logger.log(2, ErrorFormatter.tagOf(this), "Loading interstitial for \"$networkName\" (priority=$priority)")
        }
        try {
            // Slot fields change only after loadAd returns; if lookup or loadAd throws, they stay
            // as they were and the failure goes to the listener.
            config.findNetwork(networkName).also {
                it.loadAd(context, consent.consentData(), listener)
                requestInfo.state = AdSlotState.LOADING
                requestInfo.loadAttempts++
                requestInfo.priority = priority
                requestInfo.interstitial = it
                requestInfo.loadingSince = System.currentTimeMillis()
                requestInfo.successTime = null // Reset
            }
        } catch (t: Exception) {
            if (LogFactory.logger.isLoggable(5))
                LogFactory.logger.log(5, ErrorFormatter.tagOf(this), "Error when loading interstitial for \"$networkName\": ${AppUtils.describeError(t)}")
            listener.onLoadFailed()
        }
    }

    /**
     * Synchronized on the manager instance; it clears every slot, cancels all of the manager
     * handler's posts and turns the manager inactive.
     */
    @Synchronized
    fun reset() {
        requests.forEach { it.reset() }
        handler.removeCallbacksAndMessages(null)
        pending = false
        active = false
    }

    fun showInterstitial(requestInfo: RequestInfo) {
        if (!active)
            return

        val context = currentActivity ?: return

        (requestInfo.interstitial!! as AdMobInterstitialLoader).loadedAd.let {
            if (it == null) {
                tryLoad(true, requestInfo)
            } else {
                // These fresh Handlers are not the manager's handler, so reset and refreshAll do
                // not cancel them; the undelayed shown event runs before this 100 ms dispatch.
                Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(14, it, context), 100)
                if (LogFactory.logger.isLoggable(2))
                    LogFactory.logger.log(
                        2,
                        ErrorFormatter.tagOf(this),
                        "Showing interstitial! (name=${requestInfo.networkNickname}, priority=${requestInfo.priority})"
                    )
                Handler(Looper.getMainLooper()).post { interstitialEvents.onInterstitialShown() }
            }
        }
    }

    companion object {
        /**
         * Shows the slot directly rather than loading it, then clears pending.
         */
        fun onRetry(manager: InterstitialManager, requestInfo: RequestInfo) {
            if (manager.active)
                manager.showInterstitial(requestInfo).also { manager.pending = false }
        }

        fun scheduleRetry(manager: InterstitialManager, requestInfo: RequestInfo) {
            val context = manager.currentActivity ?: return
            val listener = AdLoadListener(manager, requestInfo)
            // With 0 or 1 attempts the wait is 3 s, with 2 it is 10 s, and from 3 on no retry is
            // posted.
            val retryTime = if (requestInfo.loadAttempts <= 1)
                TimeUnit.SECONDS.toMillis(3)
            else if (requestInfo.loadAttempts >= 3) {
                if (LogFactory.logger.isLoggable(2))
                    LogFactory.logger.log(
                        2,
                        ErrorFormatter.tagOf(manager),
                        "Stopped retrying interstitial \"${requestInfo.networkNickname}\" at loadAttempts=${requestInfo.loadAttempts}."
                    )
                return
            } else
                TimeUnit.SECONDS.toMillis(10)
            // The slot is the token, so tryLoad can cancel this retry; uptime excludes deep sleep.
            manager.handler.postAtTime(
                RetryRunnable(manager, context, requestInfo, listener, 1),
                requestInfo,
                SystemClock.uptimeMillis() + retryTime
            )
        }
    }
}
