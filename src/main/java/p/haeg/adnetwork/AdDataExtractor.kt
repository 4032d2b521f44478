package p.haeg.adnetwork

import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.adapter.MaxAdapter

/**
 * Reads what a loaded MAX ad holds of its mediation: the parameters the server gave its network, and the class of the
 * network adapter that loaded it.
 */
object AdDataExtractor {
    // As deep as the MAX adapter listener is searched on the ad (RewardedAdWrapper3).
    private const val MAX_DEPTH = 4

    /** The ad's server parameters (the first Bundle found in its fields), as text; empty when none is found. */
    fun extractMediationData(ad: MaxAd): Map<String, String> {
        val bundle = AdObjectFactory.safeCast(null, Bundle::class.java, ad, MAX_DEPTH) ?: return emptyMap()
        return bundle.keySet().mapNotNull { key -> bundle.get(key)?.let { key to it.toString() } }.toMap()
    }

    /** The class name of the network adapter the ad was loaded through; empty when none is found. */
    fun getAdapterClassName(ad: MaxAd): String =
        AdObjectFactory.safeCast(null, MaxAdapter::class.java, ad, MAX_DEPTH)?.javaClass?.name ?: ""
}
