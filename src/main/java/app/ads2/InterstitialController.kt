/*
 * Exposes one suspending interstitial flow, showIfReady, also reachable as show and onCloseScreen,
 * and holds the five collaborators that the flow receives through this controller.
 */
package app.ads2

import ads.AdManager
import app.ads.config.RemoteConfigSource
import app.ads.device.ChatToolbar
import app.settings4.PreferencesHolder
import kotlinx.coroutines.CoroutineScope
import schedulers.SchedulerProvider
import app.session.SessionTracker

class InterstitialController(
    @JvmField val adPreferences: PreferencesHolder,
    @JvmField val schedulerProvider: SchedulerProvider,
    @JvmField val adManager: AdManager,
    @JvmField val consent: SessionTracker,
    @JvmField val remoteConfig: RemoteConfigSource
) {

    /**
     * Runs the interstitial flow for this controller.
     */
    suspend fun showIfReady() {
        // InterstitialCoroutine is cast to a suspend lambda with a CoroutineScope receiver so
        // runScoped can run it; its result is dropped.
        ChatToolbar.runScoped(InterstitialCoroutine(this, null) as suspend CoroutineScope.() -> Any?)
    }

    // The names the screens call it by
    suspend fun show() = showIfReady()
    suspend fun onCloseScreen() = showIfReady()
}
