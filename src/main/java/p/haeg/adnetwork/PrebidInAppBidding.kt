/*
 * Supplies one fixed Prebid object to in-app bidding lookups; Nimbus and Amazon lookups always
 * return null.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding

class PrebidInAppBidding(val prebidObject: Any?) : InAppBidding {

    override fun getNimbusObject(adFormat: AdFormat, mediationAdUnitId: String) = null

    override fun getAmazonObject(adFormat: AdFormat, mediationAdUnitId: String) = null

    /**
     * Format and ad unit id are ignored, so every call returns the same object, which may be null.
     */
    override fun getPrebidObject(adFormat: AdFormat, mediationAdUnitId: String): Any? {
        return prebidObject
    }
}
