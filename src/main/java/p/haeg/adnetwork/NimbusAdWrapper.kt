// What the controller knows of an ad won on a Nimbus bid: the ad (held weakly), its info, and the bid's data
// (markup, creative id, kind of creative) that NimbusInAppBidding read.
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import java.lang.ref.WeakReference

internal class NimbusAdWrapper(
    ad: Any?,
    private val adInfo: AdInfo2,
    private val bid: NimbusInAppBidding?,
) : BaseAdContainer() {

    init {
        setViewRef(WeakReference(ad))
    }

    /** The bid's markup, VAST or MRAID; empty without a bid. */
    override fun getAdDetails(invoker: Any?): String = bid?.getVastMarkup() ?: bid?.getMraidMarkup() ?: ""

    override fun getDataProvider(): AdDataProvider2<*>? = bid

    override fun start() {}

    /** The bid's creative id. */
    override fun getAdditionalInfo(): String? = bid?.getCrid()?.ifEmpty { null }

    override fun getAdSdk(): AdSdk = AdSdk.NIMBUS

    override fun getAdType(): AdType = bid?.getCreativeType() ?: AdType.UNKNOWN

    override fun getAdUnitId(): String = adInfo.getAdUnitId()

    override fun getNetworkPlacement(): String? = null

    override fun getAdUnitName(): String? = adInfo.getAdUnitName()

    override fun getErrorMessage(): String? = null

    override fun onAdLoaded(ad: Any?) {}

    override fun getSizeConfig(): SizeConfig = adInfo.getSizeConfig(adInfo.getAdFormat())

    override fun getMediationSdk(): AdSdk = adInfo.getMediatorSdk()

    override fun destroy() {
        super.destroy()
        adInfo.clear()
    }
}
