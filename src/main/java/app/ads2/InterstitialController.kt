package app.ads2

import ads.AdManager
import app.ads.config.RemoteConfigSource
import app.ads.device.ChatToolbar
import app.settings4.PreferencesHolder
import scheduling.SchedulerProvider
import session.SessionTracker

class InterstitialController(
    val adPreferences: PreferencesHolder,
    val schedulerProvider: SchedulerProvider,
    val adManager: AdManager,
    val consent: SessionTracker,
    val remoteConfig: RemoteConfigSource
) {

    /**
     * Runs the interstitial flow for this controller.
     */
    suspend fun showIfReady() {
        // This controller is handed to InterstitialCoroutine. This method checks nothing itself.
        ChatToolbar.runScoped(InterstitialCoroutine(this))
    }
}
