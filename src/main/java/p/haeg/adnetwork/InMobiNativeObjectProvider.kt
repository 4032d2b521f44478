/*
 * Supplies the InMobi native ad object and its session to the AdConfig flow. For ADMOB and GAM
 * mediation the ad view is turned into an InMobiNative; other mediators get the raw view.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.inmobi.ads.InMobiNative

class InMobiNativeObjectProvider(
    val adNetworkParams: AdNetworkParams
) : AdConfig() {
    override fun getAdRequest(): AdNetworkParams = adNetworkParams

    /** The pair is the provider's own; the session is the native controller built from it (getAdAdapter keeps it). */
    override fun getSession(): AdAdapter = NativeAdController(adNetworkParams, createEmptyHolder(), AdSdk.INMOBI)

    override fun getNothing(): Nothing? {
        return null
    }

    override fun getAdConfigId(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.GAM ->
                createInMobiNative()


            else -> {
                adNetworkParams.adView
            }
        }
    }

    /**
     * getSession calls this each time, so every session gets a new InMobiAdInstance and wrapper
     * pair rather than a shared one.
     */
    fun createEmptyHolder() = AdAndConfigPair(
        InMobiAdInstance(),
        InMobiNativeAdWrapper(adInstance, adNetworkParams.mediatorExtraData),
    )

    fun findInMobiConfig(): InMobiNativeConfig? {
        return AdConfigManager.getInstance().getAdapterInstance(AdSdk.INMOBI, AdFormat.NATIVE) as? InMobiNativeConfig
    }

    fun createInMobiNative(): Any? {
        if (!ClassAvailability.isAvailable("com.inmobi.ads.InMobiNative")) {
            return null
        }

        // An ad view that already is an InMobiNative is returned as is. Otherwise it is cast
        // through AdObjectFactory with the md value of the InMobi native config, or 0 when that
        // config is missing or of another type.
        return if (adNetworkParams.adView is InMobiNative) {
            adNetworkParams.adView
        } else {
            AdObjectFactory.safeCast(
                ReflectionId.INMOBI_NATIVE_AD_OBJECT,
                InMobiNative::class.java,
                adNetworkParams.adView,
                findInMobiConfig()?.adNetworkDetails()?.md ?: 0,
            )

        }
    }
}
