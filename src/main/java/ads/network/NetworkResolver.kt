/*
 * Looks up a configured banner network by its nickname and builds a BannerAdLoader for it. The
 * loader is told the user is premium only when premiumCheck returns exactly Boolean true.
 * fallbackOrder exposes defaultNetworksOrder as given.
 */
package ads.network

import ads.config.AdNetwork
import ads.config.BannerAdsConfiguration
import app.ads.banner.BannerAdLoader

class NetworkResolver(
    private val networks: List<BannerAdsConfiguration>,
    private val defaultNetworksOrder: List<String>,
    private val premiumCheck: () -> Any
) {
    val fallbackOrder = defaultNetworksOrder

    init {
        // Looks up every default network in the configuration; the result is not used
        defaultNetworksOrder.forEach { nickname ->
            networks.any { it.nickname == nickname }
        }
    }

    /**
     * Takes the first configuration whose nickname matches and throws IllegalArgumentException
     * when none matches.
     */
    fun findNetwork(nickname: String): BannerAdLoader {
        return when (val network = networks.find { it.nickname == nickname }) {
            null -> throw IllegalArgumentException("Unknown network '$nickname'")
            else -> {
                when (AdNetwork.ADMOB) {
                    // premiumCheck is called again on every lookup, so each new loader sees the
                    // current premium state.
                    AdNetwork.ADMOB -> BannerAdLoader(network, premiumCheck() == true)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
