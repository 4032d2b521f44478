// What the controller knows of a Prebid ad: the in-app bid it came from, the Prebid extractor that reads the bid
// response behind it, and the ad's info.
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding
import java.lang.ref.WeakReference

class PrebidMetaDataHandler(
    val inAppBidding: InAppBidding,
    val extractor: PrebidAdapter,
    private val adInfo: AdInfo2?,
    /** The kind of Prebid creative the adapter expects (a native banner, a VAST interstitial...), when it says. */
    val adFormatType: AdFormatType? = null
) : BaseAdContainer(), AdDataProvider {

    init {
        setViewRef(WeakReference(adInfo?.adObject))
    }

    /**
     * The loaded ad carries the id of its bid: the extractor reads the matching bid's content from it,
     * or from the bid's Prebid object for this format and unit when no ad is given.
     */
    override fun onAdLoaded(ad: Any?) {
        val source = ad ?: adInfo?.let { inAppBidding.getPrebidObject(it.adFormat, it.adUnitId) }
        extractor.bindPrebidExtraId(WeakReference(source))
    }

    override fun start() {
        started = true
    }

    /** The bid's creative id when one was matched, else the ad's identifier. */
    override fun getAdDetails(invoker: Any?): String =
        extractor.prebidString.ifBlank { adInfo?.adIdentifier.orEmpty() }

    override fun getDataProvider(): AdDataProvider2<*> = extractor

    override fun getAdType(): AdType = extractor.contentType

    override fun isBlocked(info: BlockInfo?): Boolean = checkAdBlock(info)

    /** Supported once the extractor has found the bid's content. */
    override fun isSupported(): Boolean = extractor.contentFormat != AdDataType.UNKNOWN

    override fun getAdditionalInfo(): String? = adInfo?.adLabel

    override fun getAdSdk(): AdSdk = AdSdk.PREBID

    override fun getAdUnitId(): String = adInfo?.adUnitId.orEmpty()

    override fun getNetworkPlacement(): String? = null

    override fun getAdUnitName(): String? = adInfo?.adUnitName

    override fun getErrorMessage(): String? = null

    override fun getSizeConfig(): SizeConfig =
        adInfo?.sizeConfig ?: SizeConfig(adInfo?.adFormat ?: AdFormat.BANNER)

    override fun getMediationSdk(): AdSdk = adInfo?.mediatorSdk ?: AdSdk.PREBID
}
