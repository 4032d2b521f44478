/*
 * Runs the interstitial check in the io context and suspends for its Boolean verdict, then
 * launches SaveInterstitialCoroutine with that verdict in the main context and returns that Job.
 */
package app.ads2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CheckInterstitialCoroutine(private val deps: InterstitialDependencies) {

    suspend operator fun invoke(coroutineScope: CoroutineScope): Job {

        val showInterstitial = withContext(deps.schedulerProvider.io) {
            (InterstitialCheckCoroutine(deps, null) as suspend CoroutineScope.() -> Boolean)(this)
        }

        return coroutineScope.launch(deps.schedulerProvider.main) {
            SaveInterstitialCoroutine(showInterstitial, deps).invoke()
        }
    }
}
