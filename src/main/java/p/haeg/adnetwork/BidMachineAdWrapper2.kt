/*
 * Pulls the creative id, the ad type and, for formats other than BANNER, the markup out of a
 * BidMachine ad, and keeps them in fields that the getters return. extract does its work only
 * while creativeId is blank, so once a non-blank id is stored it does nothing. The markup is read
 * through a reflection lookup, and markup that starts with an XML declaration is marked VAST for
 * isVastMarkup.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat
import io.bidmachine.BidMachineAd
import io.bidmachine.CreativeFormat
import java.lang.ref.WeakReference

class BidMachineAdWrapper2(private val adFormat: AdFormat, private val config: AdNetworkConfig3) :
    AdDataExtractor2<Any>() {

    private var creativeId = ""
    private var markup: String? = null
    private var adType: AdType = AdType.MRAID
    private var markupType = AdDataType.MRAID

    override fun extract(adView: WeakReference<Any>) {
        // If the auction result has no creative id, the id stays empty and the whole extraction
        // runs again on the next call.
        if (creativeId.isBlank()) {

            if (!ClassAvailability.isAvailable("io.bidmachine.BidMachineAd")) return

            val bannerView = (adView.get() as? BidMachineAd<*, *, *, *, *, *>) ?: return
            updateAdType(bannerView)
            creativeId = bannerView.auctionResult?.creativeId ?: ""

            if (adFormat != AdFormat.BANNER) {
                try {
                    val bmRenderer = DataExtractor.extract(
                        ReflectionId.UNCACHEABLE,
                        bannerView,
                        config.data.key,
                        config.data.md
                    )
                    bmRenderer?.value?.let { rendererValue ->
                        markup = (rendererValue as? Map<*, *>)?.get(config.data.key) as? String
                        markup?.let {
                            if (it.startsWith("<?xml")) markupType = AdDataType.VAST
                        }
                    }
                } catch (e: Exception) {
                    // Failures are logged and swallowed, and by this point creativeId and adType
                    // are already set.
                    ErrorLogger.log(e)
                }
            }
        }
    }

    /**
     * This can only raise adType to VIDEO; any other creative format keeps the current value.
     */
    fun updateAdType(bmAd: BidMachineAd<*, *, *, *, *, *>) {
        if (ClassAvailability.isAvailable("io.bidmachine.CreativeFormat")) {
            bmAd.auctionResult?.let { auctionResult ->
                if (auctionResult.creativeFormat == CreativeFormat.Video) adType = AdType.VIDEO
            }
        }
    }

    override fun getDetails(): String? {
        return markup
    }

    override fun getCreativeId(): String {
        return creativeId
    }

    override fun getAdType(): AdType {
        return adType
    }

    fun isVastMarkup(): Boolean {
        return markupType == AdDataType.VAST
    }

    override fun clearData() {
        markup = null
    }

    fun destroy() {

    }

    override fun getData(): Nothing? = null
}
