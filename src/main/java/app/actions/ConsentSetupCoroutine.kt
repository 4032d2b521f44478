/*
 * Starts each mediated network's init as its own child coroutine in the receiver scope, then
 * suspends until all eleven jobs finish. Personal-info consent and the stored IAB TC string are
 * read once beforehand and passed only to the InMobi init.
 */
package app.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import registry.AppRegistry
import app.util.AppUtils

internal suspend fun CoroutineScope.consentSetup(holder: RemoteParamsConfig) {
    val consentInfo = AppRegistry.getInstance().consentInfo()
    val personalInfoConsented = consentInfo.hasPersonalInfoConsent()
    val tcString = AppUtils.defaultPreferences(
        consentInfo.context,
    ).getString("IABTCF_TCString", null).orEmpty()
    val jobs = arrayOf(
        launch { appHarbrInit(holder) },
        launch { appLovinInit(holder) },
        launch { fyberInit(holder) },
        launch { amazonAdsInit(holder) },
        launch { ironSourceInit(holder) },
        launch { mintegralInit(holder) },
        launch { inMobiInit(holder, personalInfoConsented, tcString) },
        launch { pubMaticInit(holder) },
        launch { tappxInit(holder) },
        launch { unityInit(holder) },
        launch { vungleInit(holder) },
    )
    // Waiting here keeps the caller from resuming while any init job is still running.
    joinAll(*jobs)
}
