/*
 * Describes a bidding banner to the base container. The SDK and ad type are fixed, while ad unit,
 * placement, size, mediator and label come from the mediation info, with fallbacks when it is
 * null. Network placement and ad details are the bid id and creative id of the response, looked up
 * again for the bidding object on each call. The lifecycle hooks here do nothing.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding

internal class AmazonBannerAdapter(
    private val inAppBidding: InAppBidding,
    private val amazonConfig: AmazonBannerConfig,
    private val mediatorExtraData: AdInfo2?,
) : BaseAdContainer() {

    override fun onResume() {}

    override fun onAdLoaded(adView: Any?) {}

    override fun getAdSdk(): AdSdk = AdSdk.AMAZON

    override fun getAdType(): AdType = AdType.MRAID

    override fun getAdUnitId(): String = mediatorExtraData?.getAdUnitId() ?: ""

    override fun getPlacementId(): String? = mediatorExtraData?.getPlacementId()

    override fun getNetworkPlacement(): String =
        DtbAdResponseProvider.fetchDtbResponse(inAppBidding,mediatorExtraData)?.bidId ?: ""

    override fun getAdDetails(adView: Any?): String =
        DtbAdResponseProvider.fetchDtbResponse(inAppBidding, mediatorExtraData)?.crid ?: ""

    override fun getAdView(): ViewGroup? = mediatorExtraData?.getView() as? ViewGroup

    /**
     * No block info or no payload gives true; otherwise the result is true only when the payload's
     * string form is blank, e.g. "  " gives true.
     */
    override fun checkAdBlock(blockInfo: BlockInfo?): Boolean {
        val json = blockInfo?.getPayload() ?: return true
        return json.toString().isBlank()
    }

    override fun getSizeConfig(): SizeConfig =
        mediatorExtraData?.getSizeConfig() ?: SizeConfig(AdFormat.BANNER)

    override fun getMediationSdk(): AdSdk = mediatorExtraData?.getMediatorSdk() ?: AdSdk.NONE

    fun getEnrichmentParams(): Nothing? = null
    fun getEnrichmentIdsParams(): Nothing? = null

    override fun getDataProvider(): AdDataProvider2<*>? = null

    override fun start() {}

    override fun getAdditionalInfo(): String? = mediatorExtraData?.getAdLabel()

    override fun getAdUnitName(): String? = mediatorExtraData?.getAdUnitName()

    override fun getErrorMessage(): String? = null

    /**
     * Only a bidding object that is a ViewGroup has its hierarchy listener removed; the mediation
     * info is cleared after the base teardown.
     */
    override fun destroy() {
        (inAppBidding as? ViewGroup)?.setOnHierarchyChangeListener(null)
        super.destroy()
        mediatorExtraData?.clear()
    }

}
