/*
 * Finishes the splash. If it has already finished, it only opens the next screen. Otherwise, when
 * an app-open ad should show, it may first wait the remote MAX_TIME_SPLASH seconds, then opens the
 * next screen and sets isFinished.
 */
package splash

import com.garlano.calculatorvault.screens.splash.SplashActivity
import app.ads.config.AdsConfigRepository as RemoteAdsConfigRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

internal class SplashTimeout(private val controller: SplashController) {

    suspend fun run(scope: CoroutineScope) {
        if (controller.isFinished) {
            (controller.view as SplashActivity).openNextScreen()
        } else {
            if (controller.mraidView.shouldShowAppOpen(false)
            ) {
                val config = controller.billing as RemoteAdsConfigRepository
                val value = config.getRemoteConfig().getValue("MAX_TIME_SPLASH")
                // Only a value coming from the remote source (2) is used; anything else means no wait
                val seconds = when (value.source) {
                    // An unreadable value is logged and yields 0, so there is no wait; a value of
                    // 3 yields a 3000 ms wait.
                    2 -> runCatching { value.asLong().toInt() }
                        .onFailure { config.logger.logError(it) }
                        .getOrDefault(0)
                    else -> 0
                }
                delay(seconds * 1000L)
            }

            // Cancellation during the wait throws here, so the next screen stays unopened and
            // isFinished stays false.
            scope.ensureActive()
            (controller.view as SplashActivity).openNextScreen()
            controller.isFinished = true

        }
    }
}
