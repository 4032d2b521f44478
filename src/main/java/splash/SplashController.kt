package splash

import ads.AdManager
import app.base.FragmentHolder as ComponentManager
import app.ads.config.AdsConfigRepository
import app.ads.config.AdsConfigRepository as RemoteAdsConfigRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.util2.TypedHolder as AdInteractor
import kotlinx.coroutines.CoroutineExceptionHandler

class SplashController(
    val adManager: AdManager,
    val mraidView: AdInteractor,
    billing: RemoteAdsConfigRepository
) : ComponentManager(4) {

    val billing: AdsConfigRepository = billing

    var isFinished = false

    /**
     * SupervisorJob keeps one failing child from cancelling the others. Main.immediate runs them
     * without redispatch when already on the main thread.
     */
    val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })

    /** Shows the app-open ad when the splash is shown for the first time and the user is not premium. */
    fun checkAd(skipAd: Boolean, isPremium: Boolean) = SplashAdCheck(isPremium, skipAd, this).run()

    /** Waits for the remote splash time, then opens the next screen. */
    suspend fun CoroutineScope.checkTimeout() = SplashTimeout(this@SplashController).run(this)
}
