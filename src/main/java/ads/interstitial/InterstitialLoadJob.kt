package ads.interstitial

import app.ads.AdMobInterstitialAd
import kotlinx.coroutines.withContext

class InterstitialLoadJob(
    private val owner: InterstitialViewModel,
    private val delay: Long,
) {
    suspend operator fun invoke() {
        // Load in the background, then hand the outcome (success or failure) to the main thread
        val result = runCatching<AdMobInterstitialAd> {
            withContext(owner.schedulerProvider.io()) {
                LoadInterstitialJob(owner, delay)()
            }
        }
        // runCatching also captures failures and CancellationException, so this main-thread step
        // runs whether loading succeeded or threw.
        withContext(owner.schedulerProvider.main()) {
            InterstitialResultJob(result, owner)()
        }
    }
}
