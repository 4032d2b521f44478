/*
 * Keeps the interstitial ad configurations with a default nickname order, and builds an AdMob
 * interstitial loader for a requested nickname.
 */
package app.ads

import ads.config.AdNetwork
import ads.config.InterstitialAdsConfiguration
import ads.interstitial2.AdMobInterstitialLoader

class AdNetworkRegistry(
    val networks: List<InterstitialAdsConfiguration>,
    val defaultNetworksOrder: List<String>,
    private val enabledCheck: () -> Any
) {

    val networkOrder: List<String> = defaultNetworksOrder

    init {
        // Looks up every ordered nickname among the networks; the result is not used
        for (nickname in defaultNetworksOrder) {
            networks.any { it.nickname == nickname }
        }
    }

    fun findNetwork(nickname: String): AdMobInterstitialLoader {
        // Takes the first configuration with a matching nickname, so among duplicates the earliest
        // wins; an unknown nickname throws.
        val config = networks.firstOrNull { it.nickname == nickname }
            ?: throw IllegalArgumentException("Unknown network '$nickname'")
        return when (AdNetwork.ADMOB) {
            // The enabled check runs on each lookup, and only a Boolean true enables the loader.
            AdNetwork.ADMOB -> AdMobInterstitialLoader(config, enabledCheck() == true)
        }
    }

}
