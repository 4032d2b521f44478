/*
 * Supplies a MyTarget native ad to the shared native controller. getSession builds a
 * NativeAdController from the request parameters and a new ad-and-adapter pair. In that pair, a
 * MyTargetAdAdapter reads the ad through a MyTargetExtractor that uses the MYTARGET native config.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd

internal class MyTargetNativeAdapter(
    val adNetworkParams: AdNetworkParams,
) : AdConfig() {
    override fun getAdRequest(): AdNetworkParams = adNetworkParams

    /** The pair is the provider's own; the session is the native controller built from it (getAdAdapter keeps it). */
    override fun getSession(): AdAdapter = NativeAdController(adNetworkParams, createAdAndConfig(), AdSdk.MYTARGET)

    /**
     * Looked up from AdConfigManager on first use only; the hard cast throws if the manager
     * returns anything other than NativeConfig.
     */
    private val config: NativeConfig by lazy {
        AdConfigManager.getInstance()
            .getAdapterInstance(AdSdk.MYTARGET, AdFormat.NATIVE) as NativeConfig
    }

    fun createAdAndConfig(): AdAndConfigPair {
        val format = AdFormat.NATIVE
        return AdAndConfigPair(
            NativeAdInstance(),
            MyTargetAdAdapter(
                adObject = adInstance,
                adFormat = format,
                mediatorExtraData = adNetworkParams.mediatorExtraData,
                extractor = MyTargetExtractor(format, config)
            )
        )
    }

    /**
     * Under MAX, ADMOB, GAM or ADMOST mediation, the id is the MyTarget ad object cast out of the
     * ad view. Under any other mediator, including a null one, the ad view itself is returned.
     */
    override fun getAdConfigId(): Any? =
        when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX,
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.ADMOST,
            -> {
                createMyTargetAd()
            }

            else -> {
                adNetworkParams.adView
            }
        }

    override fun getNothing(): Nothing? = null

    /**
     * Returns null when BaseAd is not on the classpath, so BaseAd::class.java is never touched
     * without MyTarget. Otherwise the cast is driven by the md details of the native config.
     */
    private fun createMyTargetAd(): Any? {
        return if (ClassAvailability.isAvailable("com.my.target.common.BaseAd")) {
            AdObjectFactory.safeCast(
                ReflectionId.MYTARGET_NATIVE_AD_OBJECT,
                BaseAd::class.java,
                adNetworkParams.adView,
                config.adObjectDetails.md
            )
        } else {
            null
        }
    }
}
