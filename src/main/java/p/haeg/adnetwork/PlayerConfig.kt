// The player part of an ad network's config: where the ad's video player sits, and how long to poll for it.
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails

interface PlayerConfig {
    val pollerDetails: RefDynamicPollerConfigAdNetworksDetails?
    val playerDetails: RefGenericConfigAdNetworksDetails
}
