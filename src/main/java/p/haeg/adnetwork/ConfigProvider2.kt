// The Prebid config of the ad's format for one Prebid adapter: read on first use and kept until release.
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk

class ConfigProvider2(private val adNetworkParams: AdNetworkParams) {
    private var config: PrebidBaseConfig? = null

    private fun config(): PrebidBaseConfig? =
        config ?: (AdConfigManager.getInstance().getAdapterInstance(AdSdk.PREBID, adNetworkParams.mediatorExtraData.adFormat)
                as? PrebidBaseConfig).also { config = it }

    /** The format's paths; empty when Prebid has no config for it. */
    fun getAdNetworksConfig(): AdNetworksConfig = config()?.adNetworksConfig ?: AdNetworksConfig()

    /** The player config for the ad's data type, from the format's own Prebid section (it serves either owner). */
    fun getPlayerConfig(adDataType: AdDataType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase? =
        config()?.getPlayerConfig(adDataType)

    /** Drops the config read; the next use reads the current one. */
    fun release() {
        config = null
    }
}
