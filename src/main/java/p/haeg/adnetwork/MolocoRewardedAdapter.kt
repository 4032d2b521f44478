package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.moloco.sdk.publisher.FullscreenAd

internal class MolocoRewardedAdapter(
    override val adNetworkParams: AdNetworkParams,
) : AdConfig() {
    override fun createFallbackAd() = MolocoFallbackAd(adNetworkParams)

    /**
     * Only these mediators get the reflective lookup; any other mediator returns the ad view as
     * is.
     */
    override fun resolveAd(): Any? = when (adNetworkParams.mediatorExtraData.mediatorSdk) {
        AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST -> loadMolocoAd()
        else -> adNetworkParams.adView
    }

    override fun createNullAd() = null

    private fun loadMolocoAd(): Any? {
        // Returns null rather than the ad view when the Moloco SDK class is absent, so
        // FullscreenAd is never touched.
        if (!ClassAvailability.isAvailable("com.moloco.sdk.publisher.FullscreenAd")) return null
        val config =
            AdConfigManager.instance.getAdapterInstance(AdSdk.MOLOCO, AdFormat.REWARDED)
                as? MolocoConfig
        // Falls back to the ad view when no FullscreenAd is found; a missing config passes 0 as
        // md.
        return SafeCast.findObject(
            ReflectionId.MOLOCO_REWARDED_OBJECT,
            FullscreenAd::class.java,
            adNetworkParams.adView,
            config?.details?.md ?: 0
        ) ?: adNetworkParams.adView
    }
}
