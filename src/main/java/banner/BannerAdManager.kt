/*
 * Loads one banner at a time into a container, walking the fallback network list from
 * NetworkResolver. start() stores the activity and container and calls loadBanner(), which asks
 * the network at currentIndex for an ad. An exception goes to tryNextAdUnit(), which loads the
 * next network at once or, after a full pass, retries 20 seconds later. Three failed passes block
 * loading until five minutes after the last request. stop() clears both handlers and the banner,
 * and start() must run again before anything loads.
 */
package banner

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import ads.network.NetworkResolver
import app.ads.banner.BannerAdLoader
import app.ads.banner.BannerAdapter
import app.consent2.ConsentInfo
import com.appharbr.sdk.engine.AppHarbr
import logging.LogFactory as Logger
import logging.ErrorFormatter.tagOf
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.util.AppUtils
import java.util.concurrent.TimeUnit

class BannerAdManager(
    val adUnitId: String,
    private val bannerConfig: NetworkResolver,
    private val consent: ConsentInfo
) : BannerAdapter {
    var activity: Activity? = null
    var container: ViewGroup? = null
    var currentIndex = 0
    val adUnitIds = mutableListOf<String>()
    var currentBanner: BannerAdLoader? = null
    /**
     * Counts full passes through adUnitIds that failed; loadBanner stops loading once it reaches
     * 3.
     */
    var attemptCount = 0
    var paused = false
    private var lastRequestTime = 0L

    /**
     * On the main looper, so the manager can be built from a consent callback thread too.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds only the 20-second retry, so clearing the reload on mainHandler leaves a pending retry
     * in place.
     */
    private val retryHandler = Handler(Looper.getMainLooper())

    @Synchronized
    fun stop() {
        isStarted = false
        cancelPendingCallbacks()

        destroyCurrentBanner()

        currentIndex = 0
        attemptCount = 0
        container?.removeAllViews()
        container?.visibility = View.GONE
        container = null
    }

    var isStarted = false

    // The names the lifecycle callbacks and screens use when they stop the MREC
    var active by this::isStarted
    var attempts by this::currentIndex
    var elapsed by this::currentIndex
    fun stopRefresh() = cancelPendingCallbacks()
    fun stopTimer() = cancelPendingCallbacks()
    fun release() = destroyCurrentBanner()
    fun updateState() = destroyCurrentBanner()

    fun loadBanner() {
        cancelPendingCallbacks()

        if (activity == null || container == null || !isStarted) return

        // Cooldown: with attemptCount 3 and the last request 2 minutes ago the call is ignored; at
        // 6 minutes attemptCount returns to 0 and loading goes on.
        if (attemptCount >= 3) {
            val timeSinceLastRequest = System.currentTimeMillis() - lastRequestTime
            val retryAfterDelayMillis = TimeUnit.MINUTES.toMillis(5L)

            if (timeSinceLastRequest < retryAfterDelayMillis) {
                val logger = Logger.current
                if (logger.isLoggable(Log.VERBOSE)) {
                    logger.log(
                        Log.VERBOSE,
                        tagOf(this),
                        "Ignoring banner request on $adUnitId (exceeded max attempts = 3)"
                    )
                }
                return
            }

            attemptCount = 0
        }

        destroyCurrentBanner()
        adUnitIds.clear()
        adUnitIds.addAll(bannerConfig.fallbackOrder)

        // Rechecked under the lock because stop() is synchronized and may have cleared the
        // activity or container meanwhile.
        synchronized(this) {
            val currentActivity = activity
            val currentContainer = container

            if (currentActivity == null || adUnitIds.isEmpty() || currentContainer == null || !isStarted) {
                cancelPendingCallbacks()
                currentIndex = 0
                // This leaves only the block, so the 120-second reload below is still posted.
                return@synchronized
            }

            destroyCurrentBanner()

            try {
                // An IllegalArgumentException here, or any exception from the load call, moves on
                // through tryNextAdUnit.
                currentBanner = bannerConfig.findNetwork(adUnitIds[currentIndex])

                try {
                    lastRequestTime = System.currentTimeMillis()
                    currentBanner?.loadBanner(
                        activity = currentActivity,
                        enableNpaParam = consent.consentData(),
                        listener = this
                    )
                } catch (ex2: java.lang.Exception) {
                    val logger = Logger.current
                    if (logger.isLoggable(Log.WARN)) {
                        logger.log(
                            Log.WARN,
                            tagOf(this),
                            "Banner load exception ($adUnitId). ${AppUtils.stackTraceToString(ex2)}"
                        )
                    }
                    tryNextAdUnit()
                }
            } catch (ex1: java.lang.IllegalArgumentException) {
                tryNextAdUnit()
            }
        }

        // Refresh: a ReloadBannerTask runs 120 seconds after each request, replacing any earlier
        // one.
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed(ReloadBannerTask(this), TimeUnit.SECONDS.toMillis(120))
    }

    fun destroyCurrentBanner() {
        // AppHarbr failures are recorded in Crashlytics, not rethrown.
        currentBanner?.let { banner ->
            if (banner.useAppHarbr) {
                runCatching {
                    banner.adView?.let {
                        AppHarbr.removeBannerView(it)
                    }
                }.onFailure {
                    FirebaseCrashlytics.getInstance().recordException(it)
                }
            }

            // destroy() is posted to the main looper so this method can run on any thread;
            // currentBanner is cleared before it runs.
            Handler(Looper.getMainLooper()).post { banner.destroy() }
        }
        currentBanner = null
    }

    fun tryNextAdUnit() {
        val errorUnitId = adUnitIds.getOrElse(currentIndex) { "INVALID" }
        val logger = Logger.current
        if (logger.isLoggable(Log.WARN)) {
            logger.log(Log.WARN, tagOf(this), "Error when showing $errorUnitId banner ($adUnitId).")
        }

        // With 3 entries, index 0 becomes 1 and loads at once, while index 2 becomes 0 and ends a
        // pass.
        currentIndex = (currentIndex + 1).mod(adUnitIds.size)

        if (currentIndex == 0) {
            attemptCount++

            cancelPendingCallbacks()
            container?.visibility = View.GONE

            // After fewer than 3 failed passes a retry is queued; at 3 none is, and the cooldown
            // in loadBanner applies.
            if (attemptCount < 3) {
                retryHandler.removeCallbacksAndMessages(null)
                retryHandler.postDelayed({ loadBanner() }, 20000)
            }
        } else {
            loadBanner()
        }
    }

    fun cancelPendingCallbacks() {
        retryHandler.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages(null)
    }

    @Synchronized
    fun start(activity: Activity, container: ViewGroup?) {
        this.activity = activity
        this.container = container
        isStarted = true
        currentIndex = 0
        loadBanner()
    }
}
