package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * AHConfig – holds the SDK configurations and starts loading them.
 */
object AHConfig {

    val blockAdConfigHolder = ConfigHolder(BlockListConfig())
    // Public accessors
    val blockAdConfig: BlockListConfig = blockAdConfigHolder.getConfig() as BlockListConfig

    val sdkHolder = ConfigHolder(SDKConfig())
    val sdkConfig: SDKConfig = sdkHolder.getConfig() as SDKConfig
    private val sdkEvents: SdkEvents = SdkEvents()

    val events: SdkEvents
        get() = sdkEvents

    fun initialize(
        serviceCoroutineDispatcher: CoroutineDispatcher,
        callbackCoroutineDispatcher: CoroutineDispatcher,
        ahCallback: AhSdkCallback,
    ) {
        val sharedScopeContext = CoroutineScopeHolder.sharedScope
        // sdkConfig loads first (from its server, else the cached copy) because the other configs are
        // synchronized only after it.
        sharedScopeContext.launch(serviceCoroutineDispatcher) {
            sdkConfig.download(ahCallback)
        }.invokeOnCompletion {
                val allConfigs = arrayOf<ConfigTask>(
                    blockAdConfig,
                    sdkConfig,
                    events
                )
                synchronizeConfigCoroutines(serviceCoroutineDispatcher, callbackCoroutineDispatcher, ahCallback, *allConfigs)
        }
    }
}
