/*
 * Each init function registers a consent listener on the registry's consent info, tagged with a
 * per-network kind from 1 to 9, and replays any consent already answered. Fyber, PubMatic and
 * Tappx first post an action through RemoteParamsConfig. InMobi instead posts a consent action and
 * registers a ToggleActionHandler without the replay.
 */
package app.actions

import kotlinx.coroutines.CoroutineScope
import registry.AppRegistry

// The mediated networks' start-up: each passes the user's consent on (ActionHandler kinds) from now on.
internal const val appKey = "YOUR_IRONSOURCE_APP_KEY"

/**
 * Every network except InMobi comes through here, with its kind number (AppLovin 1 up to Vungle
 * 9).
 */
private fun listen(holder: RemoteParamsConfig, kind: Int) {
    val consentInfo = AppRegistry.getInstance().consentInfo()
    val handler = ActionHandler(holder, kind)
    // The handler is added before the replay below, so both the earlier answer and later changes
    // reach it.
    consentInfo.listeners.add(handler)
    // An answer given before the network started (this or an earlier run) is passed on now.
    consentInfo.answeredConsent()?.let { handler.onConsentChanged(false, it) }
}

internal suspend fun CoroutineScope.appLovinInit(holder: RemoteParamsConfig) = listen(holder, 1)

internal suspend fun CoroutineScope.appHarbrInit(holder: RemoteParamsConfig) = listen(holder, 2)

internal suspend fun CoroutineScope.fyberInit(holder: RemoteParamsConfig) {
    // The mute action is posted before the consent listener is registered.
    RemoteParamsConfig.post(MuteVideoAction.MUTE_VIDEO)
    listen(holder, 3)
}

internal suspend fun CoroutineScope.ironSourceInit(holder: RemoteParamsConfig) = listen(holder, 4)

internal suspend fun CoroutineScope.mintegralInit(holder: RemoteParamsConfig) = listen(holder, 5)

internal suspend fun CoroutineScope.pubMaticInit(holder: RemoteParamsConfig) {
    // SdkSetupAction kind 4 is a separate number from the listener kind 6 passed below; Tappx
    // likewise uses 5 and 7.
    RemoteParamsConfig.post { SdkSetupAction(holder, 4)() }
    listen(holder, 6)
}

internal suspend fun CoroutineScope.tappxInit(holder: RemoteParamsConfig) {
    RemoteParamsConfig.post { SdkSetupAction(holder, 5)() }
    listen(holder, 7)
}

internal suspend fun CoroutineScope.unityInit(holder: RemoteParamsConfig) = listen(holder, 8)

internal suspend fun CoroutineScope.vungleInit(holder: RemoteParamsConfig) = listen(holder, 9)

internal suspend fun CoroutineScope.inMobiInit(holder: RemoteParamsConfig, personalInfoConsented: Boolean, tcString: String) {
    val consentInfo = AppRegistry.getInstance().consentInfo()
    // A non-empty TC string takes precedence; with an empty one, the action is built from the
    // consent info and personalInfoConsented.
    RemoteParamsConfig.post(
        if (tcString.isNotEmpty()) InMobiConsentAction(true, tcString) else InMobiConsentAction(consentInfo, personalInfoConsented)
    )
    // No answered consent is replayed here, unlike listen; only the action posted above covers the
    // current state.
    consentInfo.listeners.add(ToggleActionHandler(holder, consentInfo))
}
