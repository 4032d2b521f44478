/*
 * Reacts to the app-open ad's full-screen events by changing ComponentManager's shared fields
 * under the manager's lock, as the manager's own methods do. A shown ad sets ShowingAd and saves
 * the display time. A dismissal or a failed show clears the ad, returns to Idle and starts the
 * next load.
 */
package appopen

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

// Follows an app-open ad on screen: records the show, then drops the ad and loads the next.
class AppOpenShowCallback(private val manager: ComponentManager) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        synchronized(manager) {
            manager.state = AppOpenState.ShowingAd
            manager.hasShownAd = true
            manager.preferenceSettings.preferences.edit()
                .putLong("data.pref.ads.appopen.last_displayed", System.currentTimeMillis()).apply()
        }
        // The listener is called after the lock is released, so its code does not run while other
        // threads wait on the manager.
        manager.listener?.onAppOpenShown()
    }

    override fun onAdDismissedFullScreenContent() = finish()

    override fun onAdFailedToShowFullScreenContent(adError: AdError) = finish()

    private fun finish() {
        synchronized(manager) {
            // Once the manager is Destroyed, finish returns here: the ad is not cleared, no load
            // starts and the listener is not told.
            if (manager.state == AppOpenState.Destroyed) return
            manager.loadedAd = null
            manager.isLoaded = false
            manager.state = AppOpenState.Idle
            manager.load()
        }
        manager.listener?.onAppOpenDismissed()
    }
}
