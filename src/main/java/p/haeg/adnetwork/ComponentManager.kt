// The SDK's stored configs by owner: the block-list config and the SDK config.
package p.haeg.adnetwork

object ComponentManager {
    @JvmStatic
    fun blStorage(): ConfigHolder = AHConfig.blockAdConfigHolder

    @JvmStatic
    fun sdkStorage(): ConfigHolder = AHConfig.sdkHolder
}
