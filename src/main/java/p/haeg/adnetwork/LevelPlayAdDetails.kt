/*
 * Holds a status string together with the network initialization listener it concerns.
 */
package p.haeg.adnetwork

import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener

data class LevelPlayAdDetails(
    val status: String,
    val adNetworkListener: NetworkInitializationListener
) {

    companion object {}

}
