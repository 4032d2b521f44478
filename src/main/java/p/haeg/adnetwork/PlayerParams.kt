/*
 * Carries what a player extractor needs for one ad: SDK, format, scope, reflection ID and an
 * optional poller config. By default, extraction runs on Dispatchers.Default and callbacks run on
 * Dispatchers.Main. reflectionId is the only var, so it alone can change after creation; copy and
 * equals cover every field.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

data class PlayerParams(
    val adSdk: AdSdk,
    val adFormat: AdFormat,
    val adDataType: AdDataType = AdDataType.UNKNOWN,
    val coroutineScope: CoroutineScope,
    var reflectionId: ReflectionId,
    val playerExtractorDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val callbackDispatcher: CoroutineDispatcher = Dispatchers.Main,
    val sharedPrefKeyForStats: String? = null,
    val playerConfigOwner: PlayerConfigOwner = PlayerConfigOwner.AD,
    val dynamicPollerParams: PollerConfig? = null,
)
