/*
 * Handles banner load results for a BannerAdManager. A failed load is logged and the manager moves
 * to its next ad unit. A successful load either hands the ready AdView to the main thread for
 * display, or cancels pending callbacks and rewinds to the first unit when the manager lacks an
 * activity, a container, ad units or a started state. Both callbacks cast the listener to
 * BannerAdManager, so any other BannerAdapter throws ClassCastException.
 */
package app.ads.banner

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import app.support.DispatchRunnable
import banner.BannerAdManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import logging.ErrorFormatter
import logging.LogFactory

class BannerAdListener(
    val listener: BannerAdapter,
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        val logger = LogFactory.logger
        if (logger.isLoggable(2)) {
            logger.log(2, ErrorFormatter.tagOf(this), "onAdFailedToLoad banner: $error")
        }
        (listener as BannerAdManager).tryNextAdUnit()
    }

    override fun onAdLoaded() {
        val adManager = listener as BannerAdManager
        // A successful load clears the retry counter whichever branch follows.
        adManager.attemptCount = 0
        val activity = adManager.activity
        val container = adManager.container
        if (activity != null &&
            !adManager.adUnitIds.isEmpty() &&
            container != null &&
            adManager.isStarted
        ) {
            val currentBanner = adManager.currentBanner
            if (currentBanner != null) {
                val adView = currentBanner.adView
                if (adView != null) {
                    val logger = LogFactory.logger
                    if (logger.isLoggable(2)) {
                        logger.log(
                            2,
                            ErrorFormatter.tagOf(adManager),
                            "showing ${currentBanner.config.nickname} banner (${adManager.adUnitId})",
                        )
                    }
                    (adView.parent as? ViewGroup)?.removeView(adView)
                    // The AdView was first detached from any earlier parent, since a view can have
                    // only one parent; it is then posted to the main looper with code 15 and the
                    // manager.
                    Handler(Looper.getMainLooper()).post(DispatchRunnable(15, adManager, adView))
                } else {
                    adManager.tryNextAdUnit()
                }
            }
        } else {
            adManager.cancelPendingCallbacks()
            adManager.currentIndex = 0
        }
        if (adManager.currentBanner?.adView != null) {
            adManager.currentIndex = 0
        }
    }
}
