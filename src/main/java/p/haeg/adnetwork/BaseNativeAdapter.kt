// Base of the verifiers a network's own native ad is handed to: attachNativeAd wraps the ad (its wrapper reads the
// creative's data), buildNativeData makes the impression's block info from it, the registry keeps it per ad and the
// wrapper checks it; the ad's session (its network's native controller) gives the verdict.
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

abstract class BaseNativeAdapter<T : Any>(
    mediationParams: MediationParams,
    @JvmField protected var nativeConfig: NativeConfig? = null,
) : BaseMediationAdapter(mediationParams) {

    override val adFormat: AdFormat = AdFormat.NATIVE

    /** The wrapper of the ad attachNativeAd was last given. */
    protected lateinit var nativeAdProcessor: NativeAdProcessor

    protected var nativeAdRegistry = NativeAdRegistry()

    /** Wraps the network's native ad: sets nativeAdProcessor. */
    abstract fun attachNativeAd(nativeAd: T)

    /** The impression's block info, from the ad and the data read from it. */
    abstract fun buildNativeData(nativeAd: T, data: JSONObject?): BlockInfo

    /** The object the session verifies in place of the ad; null for the ad itself. */
    abstract fun getAdObject(): Any?

    override fun verify(
        adNetworkAdObject: Any, currentWaterfallAdUnitId: String?, mediationSdk: AdSdk, adIdentifier: String?,
        unifiedAdapterVersion: String?, adUnitId: String?, adNetworkVersion: String?, adExtras: Map<String, @JvmSuppressWildcards Any>?,
        eventListener: AdVerificationListener?
    ): VerificationStatus {
        super.verify(
            adNetworkAdObject, currentWaterfallAdUnitId, mediationSdk, adIdentifier, unifiedAdapterVersion, adUnitId,
            adNetworkVersion, adExtras, eventListener
        )
        @Suppress("UNCHECKED_CAST")
        val nativeAd = adNetworkAdObject as T
        try {
            attachNativeAd(nativeAd)
        } catch (e: ClassCastException) {
            // An ad of another network's type is not this verifier's.
            ErrorLogger.log(e)
            return VerificationStatus.DO_NOT_WAIT
        }
        if (reportNotVerified(nativeAdProcessor.getAdSdk(), adNetworkAdObject)) return VerificationStatus.DO_NOT_WAIT
        nativeAdProcessor.onAdLoaded(getAdObject() ?: adNetworkAdObject)
        val info = buildNativeData(nativeAd, nativeAdProcessor.getDataProvider().getData() as? JSONObject)
        nativeAdRegistry.register(adNetworkAdObject, info)
        nativeAdProcessor.checkAdBlock(info)
        return startSession(adNetworkAdObject, nativeAdProcessor.adInfo)
    }
}
