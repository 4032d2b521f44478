package splash

import ads.AdManager
import base.ComponentManager
import app.ads.config.AdsConfigRepository
import config.RemoteAdsConfigRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import mraid.AdInteractor

internal class SplashController(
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
    val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob() + bn.e0_2())
}
