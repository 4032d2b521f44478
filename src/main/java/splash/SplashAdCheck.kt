/*
 * The guards are checked in order, and any failure ends the call silently: not premium and not
 * skipped, no app-open ad showing, a loaded ad present, app-open ads enabled, and enough elapsed
 * time. The controller's mraidView pair supplies the session tracker as first and the config as
 * second.
 */
package splash

import app.ads.config.AdsConfigRepository
import app.session.SessionTracker
import com.garlano.calculatorvault.screens.splash.SplashActivity

/**
 * Class that checks for app open ad if user is not already at premium status.
 */
internal class SplashAdCheck(
    private val isPremium: Boolean,
    private val skipAd: Boolean,
    private val controller: SplashController
) {

    fun run() {
        if (!isPremium && !skipAd) {
            val adManager = controller.adManager
            if (!adManager.isAppOpenShowing) {
                val appOpenAd = adManager.appOpenAd
                if (appOpenAd != null && appOpenAd.isLoaded) {
                    val sessionTracker = controller.mraidView
                    val adsConfig = sessionTracker.second as AdsConfigRepository
                    if (adsConfig.isAppOpenAdsEnabled()) {
                        val elapsed = (sessionTracker.first as SessionTracker).elapsedTime()
                        // Example: with minElapsed 30, the alternative enabled at 10 and elapsed
                        // 15, the alternative clause passes. With the alternative disabled,
                        // nothing is shown.
                        val params = adsConfig.getAppOpenAdsParams()
                        // Either the main threshold is reached, or the alternative one when it is enabled
                        if (elapsed >= params.minElapsed ||
                            params.isAlternativeEnabled && elapsed >= params.alternativeMinElapsed
                        ) {
                            // The activity's own ad manager is checked again, including canShowAd,
                            // before show is called.
                            val activityAdManager = (controller.view as SplashActivity).adManager
                            if (!activityAdManager.isAppOpenShowing && activityAdManager.canShowAd()) {
                                activityAdManager.appOpenAd?.show()
                            }
                        }
                    }
                }
            }
        }
    }

}
