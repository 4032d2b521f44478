/*
 * Logs the check's verdict and, only when it is true, records the current time as the last
 * interstitial display and asks the ad manager to load one.
 */
package app.ads2

import androidx.core.content.edit
import logcat.logcat

class SaveInterstitialCoroutine(private val showInterstitial: Boolean, private val deps: InterstitialDependencies) {

    suspend operator fun invoke() {

        logcat("Interstitial") { "Will show interstitial? $showInterstitial" }

        if (showInterstitial) {
            // Remember when the interstitial was last displayed
            val currentTimeMillis = System.currentTimeMillis()
            deps.adPreferences.preferences.edit {
                // SaveTimestampCoroutine writes this same key, so either one updates the single
                // timestamp.
                putLong("data.pref.ads.interstitial.last_displayed", currentTimeMillis)
            }
            deps.adManager.loadInterstitial()
        }
    }
}
