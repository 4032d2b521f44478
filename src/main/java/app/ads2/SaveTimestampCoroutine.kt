/*
 * Stores the current time under the last-displayed interstitial key in the controller's
 * preferences, unconditionally and without loading an ad.
 */
package app.ads2

import androidx.core.content.edit

class SaveTimestampCoroutine(private val controller: InterstitialController) {

    suspend operator fun invoke() = controller.run {
        val currentTimeMillis = System.currentTimeMillis()
        adPreferences.preferences.edit {
            putLong("data.pref.ads.interstitial.last_displayed", currentTimeMillis)
        }
    }
}
