/*
 * Reads a stored Nimbus bid response for the given params and keeps its creative id, its creative
 * type and its markup, classed as VAST or MRAID. onBidReady calls fetchMarkup and then
 * parseMarkup, but only while markupType is still UNKNOWN. getData always returns null, so callers
 * read the results through the getters.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding
import java.lang.ref.WeakReference

internal class NimbusInAppBidding(private val adNetworkParams: AdNetworkParams) : AdDataProvider2<Void> {
    private var mraidMarkup: String? = null
    private var vastMarkup: String? = null
    private var crid = ""
    private var creativeType = AdType.UNKNOWN
    private var markupType = AdDataType.UNKNOWN

    fun onBidReady(inAppBiddingWeakRef: WeakReference<InAppBidding>) {
        if (markupType == AdDataType.UNKNOWN) {
            // If no response or bid is stored, the markup is null and markupType stays UNKNOWN, so
            // a later onBidReady tries again.
            parseMarkup(fetchMarkup())
        }
    }

    fun parseMarkup(markup: String?) {
        if (markup != null) {
            try {
                // Markup starting with "<?xml" counts as VAST. Anything else, including an empty
                // string, counts as MRAID and also sets creativeType to MRAID, replacing the value
                // fetchMarkup chose.
                if (markup.startsWith("<?xml")) {
                    this.markupType = AdDataType.VAST
                    vastMarkup = markup
                } else {
                    this.markupType = AdDataType.MRAID
                    this.mraidMarkup = markup
                    creativeType = AdType.MRAID
                }
            } catch (ignored: Exception) {
            }
        }
    }

    @Suppress("ComplexMethod", "NestedBlockDepth")
    fun fetchMarkup(): String? {
        val response = NimbusResponseStore.getResponse(adNetworkParams)
        if (response != null) {
            val bid = response.bid
            if (bid != null) {
                var bidCrid = bid.crid
                if (bidCrid != null) {
                    // When "<crid>" occurs, crid keeps the text from that tag to the end:
                    // "ab<crid>x" gives "<crid>x". Otherwise the whole value is kept.
                    val startIndex = bidCrid.indexOf("<crid>")
                    if (startIndex >= 0) {
                        bidCrid = bidCrid.substring(startIndex, bidCrid.length)
                    }
                    this.crid = bidCrid
                }
                // Any bid type other than "video", including null, gives NORMAL; this is set even
                // when the bid has no crid.
                creativeType = if ("video" == bid.type) AdType.VIDEO else AdType.NORMAL
                return bid.markup
            }
        }
        return null
    }

    fun getCreativeType(): AdType {
        return creativeType
    }

    fun getCrid(): String {
        return crid
    }

    override fun getData(): Void? {
        return null
    }

    fun getMraidMarkup(): String? {
        return mraidMarkup
    }

    fun getVastMarkup(): String? {
        return vastMarkup
    }

    val isVast: Boolean
        get() = markupType == AdDataType.VAST
}
