package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd

class GamInterstitialObjectProvider(
    override val adNetworkParams: AdNetworkParams,
) : AdConfig() {

    /**
     * Resolves the GAM (Google Ad Manager) interstitial ad object based on the
     * mediator SDK: an InterstitialAd for MAX, an AdManagerInterstitialAd for Meson,
     * otherwise the original ad view.
     */
    override fun resolveAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> {
                createGamInterstitial()
            }

            AdSdk.MESON -> {
                createAdManagerInterstitial()
            }

            else -> {
                adNetworkParams.adView
            }
        }
    }

    override fun createAdObjectHolder(): GamAdObjectHolder {
        val currentEA = GamAdObjectHolder(adNetworkParams)
        return currentEA
    }

    /**
     * This provider has no empty holder.
     */
    override fun createEmptyHolder(): Nothing? {
        return null
    }

    fun createGamInterstitial(): Any? {
        // Without the GAM interstitial class the raw ad view is returned, while the Meson path
        // returns null in the same case.
        if (!ClassAvailability.isAvailable("com.google.android.gms.ads.interstitial.InterstitialAd")) {
            return adNetworkParams.adView
        }

        // This is a hard cast, so a config of any other type throws instead of falling back to the
        // ad view.
        val config = AdConfigManager.getInstance()
            .getAdapterInstance(AdSdk.GAM, AdFormat.INTERSTITIAL) as GamInterstitialConfig
        return AdObjectFactory.safeCast(
            ReflectionId.GAM_INTERSTITIAL_OBJECT,
            InterstitialAd::class.java,
            adNetworkParams.adView,
            config.adNetworkDetails().md,
        )
    }

    fun createAdManagerInterstitial(): Any? {
        // Without the ad manager interstitial class the result is null rather than the raw ad
        // view.
        if (!ClassAvailability.isAvailable("com.google.android.gms.ads.admanager.AdManagerInterstitialAd")) return null
        return AdObjectFactory.safeCast(
            null,
            AdManagerInterstitialAd::class.java,
            adNetworkParams.adView,
            3
        )
    }

}
