/*
 * Supplies the Moloco rewarded FullscreenAd held inside a mediator's ad view, found by reflection
 * through the path in the registered Moloco rewarded config. It also holds a session controller
 * that starts as a Moloco fallback.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.moloco.sdk.publisher.FullscreenAd

internal class MolocoRewardedAdapter(
    private val adNetworkParams: AdNetworkParams,
) : AdConfig() {
    /**
     * The session starts as a fallback, but after setAdSession(null) both getters return null,
     * because there is no lazy re-creation here.
     */
    private var adSession: AdAdapter? = MolocoFallbackAd(adNetworkParams)

    override fun getAdRequest() = adNetworkParams

    override fun setAdSession(adSession: AdAdapter?) {
        this.adSession = adSession
    }

    override fun getAdSession(): AdAdapter? = adSession

    override fun getSession(): AdAdapter? = adSession

    override fun getAdConfigId(): Any? = when (adNetworkParams.mediatorExtraData.mediatorSdk) {
        // Only these four mediators go through reflection; any other gets the raw ad view.
        AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST -> loadMolocoAd()
        else -> adNetworkParams.adView
    }

    override fun getNothing() = null

    private fun loadMolocoAd(): Any? {
        if (!ClassAvailability.isAvailable("com.moloco.sdk.publisher.FullscreenAd")) return null
        // A missing config, or one of another type, gives null here, and the path then defaults to
        // 0.
        val config =
            AdConfigManager.getInstance().getAdapterInstance(AdSdk.MOLOCO, AdFormat.REWARDED)
                as? MolocoRewardedConfig
        // Whenever the cast yields nothing, the raw ad view is returned instead, so this branch
        // only returns null when the Moloco class is absent.
        return AdObjectFactory.safeCast(
            ReflectionId.MOLOCO_REWARDED_OBJECT,
            FullscreenAd::class.java,
            adNetworkParams.adView,
            config?.obj?.md ?: 0
        ) ?: adNetworkParams.adView
    }
}
