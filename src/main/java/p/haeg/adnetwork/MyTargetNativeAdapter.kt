package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd

internal class MyTargetNativeAdapter(
    override val adNetworkParams: AdNetworkParams,
) : AdProvider() {

    /**
     * Lazy, so the cast runs on first use. A config of another type throws ClassCastException at
     * that point, not at construction.
     */
    private val config: NativeConfig by lazy {
        AdConfigManager.getInstance()
            .getAdapterInstance(AdSdk.MYTARGET, AdFormat.NATIVE) as NativeConfig
    }

    override fun createAdAndConfig(): AdAndConfigPair<IAd, BaseAdAdapter> {
        val format = AdFormat.NATIVE
        return AdAndConfigPair(
            NativeAdInstance(),
            MyTargetAdAdapter(
                config = adData,
                adFormat = format,
                mediatorExtraData = adNetworkParams.mediatorExtraData,
                args = MyTargetConfigArgs(format, config)
            )
        )
    }

    override fun resolveAdData(): Any? =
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

    override fun getNullData(): Nothing? = null

    private fun createMyTargetAd(): Any? {
        // Checked by class name so this runs without the myTarget SDK present. Without it the ad
        // data is null.
        return if (ClassAvailability.isAvailable("com.my.target.common.BaseAd")) {
            AdObjectFactory.extractObject(
                instantiateAsClass = ReflectionId.MYTARGET_NATIVE_AD_OBJECT,
                adClazz = BaseAd::class.java,
                adObject = adNetworkParams.adView,
                md = config.adObjectDetails.md
            )
        } else {
            null
        }
    }
}
