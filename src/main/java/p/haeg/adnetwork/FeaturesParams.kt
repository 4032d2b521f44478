/*
 * Groups what a feature needs for one ad: event bus, coroutine scope, ad and mediation SDKs,
 * format, ad unit id and an optional player handler.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

data class FeaturesParams(
    val eventBus: EventBus,
    val coroutineScope: kotlinx.coroutines.CoroutineScope,
    val adSdk: AdSdk,
    val displayActivityClassNameList: List<String>,
    val adFormat: AdFormat,
    val mediationSdk: AdSdk,
    val adUnitId: String?,
    val playerMuter: PlayerHandler? = null,
)
