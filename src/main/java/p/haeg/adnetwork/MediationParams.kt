/*
 * Carries one mediation request: mediator, ad object, listener, optional bidding and publisher
 * events, and unit id. adFormat and loadResult start null and are left out of equals and hashCode.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding
import com.appharbr.sdk.engine.listeners.AHListener

data class MediationParams(
    val mediation: AdSdk,
    var adObject: Any,
    val inAppBidding: InAppBidding?,
    var adListener: Any?,
    val publisherEvents: AHListener?,
    var mediationUnitId: String?
) {
    var adFormat: AdFormat? = null
    var loadResult: RewardedAdType? = null
}
