/*
 * Holds the SDK's process-wide state in one Kotlin object: whether start-up is done, read from
 * AppHarbr.isInitialized on each call; flags read from the active SDKConfig's data on each call;
 * an online flag; and an event bus made lazily on first use. The config is fetched through
 * AHConfig every time, so a reloaded config shows in the next call with nothing cached here.
 * Several pairs of methods give the same result, and one of each pair is exposed to Java as a
 * static through @JvmStatic.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AppHarbr
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The SDK's global state: whether it is initialised or disabled, its active config and the SDK-wide event bus.
 */
object SdkController {
    /** Where the SDK is in its start-up. */
    class SdkState {
        fun isUnset(): Boolean = !AppHarbr.isInitialized()
    }

    val eventBus: EventBus by lazy { EventBus(CoroutineScopeHolder.sharedScope) }

    val instance: SdkController
        get() = this

    val sdkState = SdkState()

    val sdkConfig: SDKConfig
        get() = AHConfig.sdkConfig

    private val onlineState = AtomicBoolean(true)

    /**
     * Computed once, on first use. It is true when shared storage has no "sdk_c" entry (the
     * SDKConfig storage key) or when no storage is available, and later saves do not change it.
     */
    private val freshInstall: Boolean by lazy { SharedStorage.getInstance()?.contains("sdk_c") != true }

    /**
     * Null until start-up is done, so isDebugEnabled reads false before then.
     */
    @JvmStatic
    fun getConfiguration(): SDKConfig.Configuration? = if (isInitDone()) sdkConfig.getConfiguration() else null

    @JvmStatic
    fun isInitDone(): Boolean = AppHarbr.isInitialized()

    fun isInitializationDone(): Boolean = isInitDone()

    @JvmStatic
    fun isSdkDisabled(): Boolean = sdkConfig.data.optBoolean("disabled", false)

    fun isDisabled(): Boolean = isSdkDisabled()

    fun isDebugEnabled(): Boolean = getConfiguration()?.debug == true

    @JvmStatic
    fun isDebugWithBlockAll(): Boolean = isDebugEnabled() && sdkConfig.data.optBoolean("block_all", false)

    fun isVersionedApiEnabled(): Boolean = sdkConfig.data.optBoolean("versioned_api", false)

    /**
     * Defaults to true, unlike the other flags, so hiding stays on when the config lacks the key.
     */
    fun isHidingEnabled(): Boolean = sdkConfig.data.optBoolean("hide_blocked", true)

    fun isFreshInstall(): Boolean = freshInstall

    fun getActiveSdkConfig(): SDKConfig = sdkConfig

    fun getOnlineState(): AtomicBoolean = onlineState

    /** Re-reads the cached SDK config. */
    fun refreshState() {
        sdkConfig.loadConfig(null)
    }
}
