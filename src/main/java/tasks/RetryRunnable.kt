/*
 * When run, loads the interstitial again with the activity, request and listener it was built
 * with.
 */
package tasks

import ads.interstitial3.AdLoadListener
import ads.interstitial3.InterstitialManager
import ads.interstitial3.RequestInfo
import android.app.Activity

// A delayed retry of a failed interstitial load.
class RetryRunnable(
    private val manager: InterstitialManager,
    private val activity: Activity,
    private val request: RequestInfo,
    private val listener: AdLoadListener,
    private val kind: Int,
) : Runnable {
    override fun run() {
        // Holding the manager's monitor keeps this retry from interleaving with other code
        // synchronized on the same manager.
        synchronized(manager) { manager.loadInterstitial(activity, request, listener) }
    }
}
