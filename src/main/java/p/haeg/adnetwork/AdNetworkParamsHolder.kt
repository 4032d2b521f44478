// The Prebid extractor of a native ad from a bid: the bid's response is read from the ad's object of the named class.
package p.haeg.adnetwork

import java.lang.ref.WeakReference

class AdNetworkParamsHolder(adNetworkParams: AdNetworkParams, val adDataClass: String) : PrebidAdapter(adNetworkParams) {

    /** The first object of class adDataClass in the ad (the ad itself when it is one) holds the bid's response. */
    override fun bindPrebidExtraId(adView: WeakReference<Any?>) {
        val data = AdObjectFactory.findAll(Any::class.java, adView.get(), prebidConfig?.pData?.md ?: 0)
            .firstOrNull { it.javaClass.name == adDataClass } ?: return
        parseContent(fetchResponseString(WeakReference(data)))
    }
}
