package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.inmobi.ads.InMobiNative

class InMobiNativeObjectProvider(
    override val adNetworkParams: AdNetworkParams
) : AdProvider() {

    /**
     * This provider has no ad object holder.
     */
    override fun createAdObjectHolder(): Nothing? {
        return null
    }

    override fun resolveAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            // Only under ADMOB or GAM mediation is the ad resolved to an InMobiNative; other
            // mediators keep the ad view as it is.
            AdSdk.ADMOB, AdSdk.GAM ->
                createInMobiNative()


            else -> {
                adNetworkParams.adView
            }
        }
    }

    override fun createEmptyHolder() = AdAndConfigPair(
        InMobiAdInstance(),
        InMobiAdConfig(adObject, adNetworkParams.mediatorExtraData),
    )

    fun findInMobiConfig(): InMobiNativeConfig? {
        return AdConfigManager.getInstance().getAdapterInstance(AdSdk.INMOBI, AdFormat.NATIVE) as? InMobiNativeConfig
    }

    fun createInMobiNative(): Any? {
        if (!SdkClassChecker.isAvailable("com.inmobi.ads.InMobiNative")) {
            return null
        }

        // An ad view that already is an InMobiNative is returned without reflection.
        return if (adNetworkParams.adView is InMobiNative) {
            adNetworkParams.adView
        } else {
            ReflectionUtils.safeCast(
                ReflectionDefinition.INMOBI_NATIVE_AD_OBJECT,
                InMobiNative::class.java,
                adNetworkParams.adView,
                findInMobiConfig()?.adNetworkDetails()?.md ?: 0,
            )

        }
    }
}
