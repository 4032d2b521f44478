/*
 * Receives AdMob's load result for an AdMobInterstitialLoader and reports it through the
 * AdLoadListener and its manager. A failed load calls onLoadFailed, as does a successful one that
 * AppHarbr reports as BLOCKED while harbor is enabled. An accepted ad stops the trace, is stored
 * in the loader, marks the request LOADED under the manager's lock, and gets a FullScreenCallback
 * with id 0.
 */
package ads.interstitial2

import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.AppHarbr
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.perf.metrics.Trace
import ads.interstitial3.AdLoadListener
import ads.interstitial3.AdSlotState
import ads.interstitial3.InterstitialManager

internal class InterstitialLoadCallback(listener: AdLoadListener, ctx: AdMobInterstitialLoader, emitter: Trace?) : InterstitialAdLoadCallback() {
    private val listener: AdLoadListener = listener
    private val ctx: AdMobInterstitialLoader = ctx
    private val emitter: Trace? = emitter
    override fun onAdFailedToLoad(adError: LoadAdError) {
        listener.onLoadFailed()
    }
    override fun onAdLoaded(ad: InterstitialAd) {
        // first check the harbor state
        if (ctx.harborEnabled) {
            val state = AppHarbr.getInterstitialState(ctx.harborAd)
            val logger = logging.LogFactory.logger
            if (logger.isLoggable(2)) {
                logger.log(2, logging.ErrorFormatter.tagOf(this), "onAdLoaded() for ${ctx.config.nickname}, AppHarbr STATE => $state")
            }
            // A blocked ad returns before the trace is stopped and before loadedAd is set.
            if (state == AdStateResult.BLOCKED) {
                listener.onLoadFailed()
                return
            }
        }
        // stop trace
        emitter?.apply { runCatching { stop() } }
        // success
        ctx.loadedAd = ad
        val manager = listener.manager
        val request = listener.request
        synchronized(manager) {
            // only mark the slot as loaded while the manager still has a load in progress
            if (manager.active) {
                // loadAttempts drops to 0 and successTime takes the current wall-clock time in
                // milliseconds.
                val now = System.currentTimeMillis()
                request.state = AdSlotState.LOADED
                request.successTime = now
                request.loadAttempts = 0
                val logger = logging.LogFactory.logger
                if (logger.isLoggable(2)) {
                    logger.log(2, logging.ErrorFormatter.tagOf(listener), "Interstitial for \"${request.networkNickname}\" loaded (priority=${request.priority})")
                }
                // When pending is set, onRetry is given the same request right after it is marked
                // loaded.
                if (manager.pending) {
                    InterstitialManager.onRetry(manager, request)
                }
            }
        }
        // Attached whether or not the slot was marked, so dismissal reaches manager.tryLoad either
        // way.
        ad.fullScreenContentCallback = FullScreenCallback(listener, 0)
    }
}
